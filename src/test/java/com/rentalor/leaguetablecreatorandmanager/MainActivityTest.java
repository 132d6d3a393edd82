/*
 * Checks that the home screen passes the stored "last-league-index" on as the "league-index" extra
 * to both the settings and load screens. It also checks that a BannerView ends up as the root
 * layout's last child even though no ad loads.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Screens.click;
import static com.rentalor.leaguetablecreatorandmanager.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreenWithTheLastLeagueIndex() {
        // Committed before home is built, so the value is in place whenever home reads it.
        prefs().edit().putInt("last-league-index", 3).commit();
        MainActivity home = Screens.start(MainActivity.class, new Intent());

        // The banner failed to load (there is no ad network) and stays an empty view in place.
        RelativeLayout root = home.findViewById(R.id.relativeLayout);
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof BannerView);

        click(home, "New League");
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // Load League intent.
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(LeagueSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(3, settings.getIntExtra("league-index", -1));

        click(home, "Load League");
        Intent load = shadowOf(home).getNextStartedActivity();
        assertEquals(LoadLeagueActivity.class.getName(), load.getComponent().getClassName());
        assertEquals(3, load.getIntExtra("league-index", -1));
    }
}
