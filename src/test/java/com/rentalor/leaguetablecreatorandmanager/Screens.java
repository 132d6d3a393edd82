package com.rentalor.leaguetablecreatorandmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: run the main looper, find views by their text, follow started screens. */
final class Screens {

    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                "com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
    }

    static <A extends Activity> A start(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that {@code from} started last, as Android would. */
    static <A extends Activity> A follow(Activity from, Class<A> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        return start(screen, intent);
    }

    /**
     * Opens team entry the way a user does: home, "New League", the settings filled in. A
     * teamsPerGroup of 0 makes a league, else a tournament of that many groups.
     */
    static AddTeamsListActivity teamEntry(String name, boolean revenge, int teamsPerGroup, int groups) {
        MainActivity home = start(MainActivity.class, new Intent());
        click(home, "New League");
        LeagueSettingsActivity settings = follow(home, LeagueSettingsActivity.class);
        ((EditText) settings.findViewById(R.id.leagueNameEditText)).setText(name);
        click(settings.findViewById(revenge ? R.id.revengeYesRadioBtn : R.id.revengeNoRadioBtn));
        if (teamsPerGroup > 0) {
            click(settings.findViewById(R.id.tournamentRadioBtn));
            ((Spinner) settings.findViewById(R.id.numberTeamsPerGroupSpinner)).setSelection((teamsPerGroup - 4) / 2);
            ((Spinner) settings.findViewById(R.id.numberGroupsSpinner)).setSelection(groups / 2 - 1);
            idle();
        }
        click(settings.findViewById(R.id.addSettingsBtn));
        return follow(settings, AddTeamsListActivity.class);
    }

    static void addTeams(AddTeamsListActivity entry, String... teams) {
        for (String team : teams) {
            ((EditText) entry.findViewById(R.id.userInputText)).setText(team);
            click(entry.findViewById(R.id.addTeamsButton));
        }
    }

    /** "Create table", colour zones checked or not, then the overlay's button. */
    static LeagueTableActivity createTable(AddTeamsListActivity entry, boolean zones) {
        click(entry.findViewById(R.id.createTableButton));
        if (zones) {
            click(entry.findViewById(R.id.checkBox));
        }
        click(entry.findViewById(R.id.newLeagueBtn));
        return follow(entry, LeagueTableActivity.class);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity activity, String text) {
        click(byText(activity.getWindow().getDecorView(), text));
    }

    /** The first TextView (or Button) under root whose text is {@code text}. */
    @SuppressWarnings("unchecked")
    static <T extends TextView> T byText(View root, String text) {
        for (TextView view : textViews(root)) {
            if (view.getText().toString().equals(text)) {
                return (T) view;
            }
        }
        throw new AssertionError("no view with text " + text + " in " + texts(root));
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(root)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    static List<TextView> textViews(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<TextView> found) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}
