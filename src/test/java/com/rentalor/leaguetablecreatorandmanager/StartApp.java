/*
 * Runs the app's launcher screen either from the command line or as a plain Robolectric test. main
 * passes the output path to the test through the "start.png" system property, runs the single test
 * with JUnitCore, prints any failure traces and exits with 0 on success or 1 otherwise. The test
 * finds the launcher activity from the package manager rather than naming a class, then builds it,
 * prints its texts, draws its window and writes the picture out.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as a launcher does: the manifest's launcher screen is built,
 * the texts it shows are printed and its window is saved as a PNG to the path given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Without an argument the picture goes to home.png in the working directory.
        System.setProperty("start.png", args.length > 0 ? args[0] : "home.png");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the launch intent the package manager builds from the manifest, so the test follows
        // whatever screen the manifest names as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        Screens.idle();

        View window = activity.getWindow().getDecorView();
        for (String text : Screens.texts(window)) {
            System.out.println(text);
        }
        // The bitmap takes the decor view's laid-out size, and native graphics mode lets drawing
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + System.getProperty("start.png"));
    }
}
