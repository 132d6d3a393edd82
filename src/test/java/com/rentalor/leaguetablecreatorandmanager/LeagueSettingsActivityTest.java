/*
 * Tests the league settings screen, reached from the home screen: @Before stores last-league-index
 * 2, starts MainActivity, clicks "New League" and follows the started Intent to
 * LeagueSettingsActivity. The add helper types a league name, presses the add button and returns
 * the next started Intent, or null when the screen refuses. The tests check the extras passed to
 * team entry, the group spinners of the tournament mode, the confirmation asked for large
 * tournaments, and the order of the name checks.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Screens.click;
import static com.rentalor.leaguetablecreatorandmanager.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LeagueSettingsActivityTest {

    private LeagueSettingsActivity settings;
    private EditText name;

    @Before
    public void openFromHome() {
        Screens.prefs().edit().putInt("last-league-index", 2).commit();
        MainActivity home = Screens.start(MainActivity.class, new Intent());
        click(home, "New League");
        settings = Screens.follow(home, LeagueSettingsActivity.class);
        name = settings.findViewById(R.id.leagueNameEditText);
    }

    /**
     * Returns null when the name is refused or a dialog stops the start, which the later tests
     * rely on.
     */
    private Intent add(String leagueName) {
        name.setText(leagueName);
        click(settings.findViewById(R.id.addSettingsBtn));
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void aLeagueOpensTeamEntryWithTheChosenSettings() {
        // The win spinner starts on "3" and the draw spinner on "1"; selecting position 1 sends
        // win-points 2, as checked below.
        Spinner win = settings.findViewById(R.id.spinner2);
        assertEquals("3", win.getSelectedItem());
        assertEquals("1", ((Spinner) settings.findViewById(R.id.spinner3)).getSelectedItem());
        win.setSelection(1);
        // Choosing No for revenge sends revenge-state false.
        click(settings.findViewById(R.id.revengeNoRadioBtn));

        Intent teams = add("Sunday League 2");

        assertEquals(AddTeamsListActivity.class.getName(), teams.getComponent().getClassName());
        Bundle extras = teams.getExtras();
        assertEquals("Sunday League 2", extras.getString("league-name"));
        assertEquals(2, extras.getInt("league-index"));
        assertEquals(2, extras.getInt("win-points"));
        assertEquals(1, extras.getInt("draw-points"));
        assertFalse(extras.getBoolean("revenge-state"));
        assertTrue(extras.getBoolean("is-league"));
        // A league sends no tournament data: both group counts are 0.
        assertFalse(extras.getBoolean("is-tournament"));
        assertEquals(0, extras.getInt("teams-per-group"));
        assertEquals(0, extras.getInt("number-of-groups"));
    }

    @Test
    public void aTournamentEnablesTheGroupSpinnersAndChoosingLeagueEmptiesThem() {
        Spinner perGroup = settings.findViewById(R.id.numberTeamsPerGroupSpinner);
        Spinner groups = settings.findViewById(R.id.numberGroupsSpinner);
        // The group spinners stay disabled until Tournament is chosen.
        assertFalse(perGroup.isEnabled());

        click(settings.findViewById(R.id.tournamentRadioBtn));
        assertTrue(perGroup.isEnabled());
        // Teams per group offers five values from "4" to "12"; the groups spinner has four entries
        // and starts on "8".
        assertEquals(5, perGroup.getCount());
        assertEquals("4", perGroup.getItemAtPosition(0));
        assertEquals("12", perGroup.getItemAtPosition(4));
        assertEquals(4, groups.getCount());
        assertEquals("8", groups.getSelectedItem());
        // Position 0 of the groups spinner is sent as 2 groups; idle() follows the selection
        // before add is called, as every selection change in these tests does.
        groups.setSelection(0);
        idle();

        Intent teams = add("Cup");
        assertTrue(teams.getBooleanExtra("is-tournament", false));
        // Revenge was left at its default here, and it arrives as true.
        assertTrue(teams.getBooleanExtra("revenge-state", false));
        assertEquals(4, teams.getIntExtra("teams-per-group", 0));
        assertEquals(2, teams.getIntExtra("number-of-groups", 0));

        // Switching back to League disables and empties both group spinners, and the next add
        // sends 0 groups.
        click(settings.findViewById(R.id.leagueRadioBtn));
        assertFalse(perGroup.isEnabled());
        assertEquals(0, perGroup.getCount());
        assertEquals(0, groups.getCount());
        teams = add("Cup");
        assertTrue(teams.getBooleanExtra("is-league", false));
        assertEquals(0, teams.getIntExtra("number-of-groups", -1));
    }

    @Test
    public void overFiftyTeamsAsksFirst() {
        click(settings.findViewById(R.id.tournamentRadioBtn));
        ((Spinner) settings.findViewById(R.id.numberTeamsPerGroupSpinner)).setSelection(4);
        idle();

        // 12 teams in each of 8 groups makes 96 teams, over fifty, so add starts nothing and a
        // "High number of processes" dialog appears first.
        assertNull(add("Big Cup"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("High number of processes", shadowOf(dialog).getTitle().toString());
        // Confirming continues with the same settings, 12 per group and 8 groups.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent teams = shadowOf(settings).getNextStartedActivity();
        assertEquals(12, teams.getIntExtra("teams-per-group", 0));
        assertEquals(8, teams.getIntExtra("number-of-groups", 0));
    }

    @Test
    public void theNameChecksRunInOrder() {
        // The rows follow the order of the checks: empty, then 31 characters against the 30 limit,
        // then nine capitals against the eight allowed, then the underscore.
        String[][] cases = {
                {"", "Please enter a name for your league"},
                {"a234567890123456789012345678901", "Names have a limit of 30 characters and 8 upper case letters"},
                {"ABCDEFGHI", "Names have a limit of 30 characters and 8 upper case letters"},
                {"Cup_2", "Please do not use special characters"},
        };
        for (String[] c : cases) {
            assertNull(c[0], add(c[0]));
            assertEquals(c[1], name.getError().toString());
        }
        // A hyphen, a space, a dot and a question mark are accepted, and the name arrives
        // unchanged.
        assertEquals("Cup-2 A.?", add("Cup-2 A.?").getStringExtra("league-name"));
    }
}
