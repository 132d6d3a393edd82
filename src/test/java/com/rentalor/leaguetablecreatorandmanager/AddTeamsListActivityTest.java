/*
 * Robolectric tests for the team-entry screen, driven through the Screens helpers: teamEntry opens
 * it with a league name and settings, addTeams types and submits names, and click presses a view
 * or a button found by its label. The assertions read the list adapter, the "Teams: n" counter,
 * the tick or cross image and the Intent started towards LeagueTableActivity. The tests cover
 * adding, removing and shuffling teams, the name checks, the team count a league or a tournament
 * needs, the colour-zone spinner ranges, and saving, loading and deleting team lists in shared
 * preferences. Each test builds its own screens, and the list test reads back the preferences that
 * it wrote itself earlier on.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Screens.addTeams;
import static com.rentalor.leaguetablecreatorandmanager.Screens.click;
import static com.rentalor.leaguetablecreatorandmanager.Screens.prefs;
import static com.rentalor.leaguetablecreatorandmanager.Screens.teamEntry;
import static com.rentalor.leaguetablecreatorandmanager.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddTeamsListActivityTest {

    /**
     * Reads the teams back from the ListView adapter one item at a time, so the result is what the
     * screen currently shows, including a temporary "Ghost" entry.
     */
    private static List<String> teams(AddTeamsListActivity entry) {
        ListView list = entry.findViewById(R.id.listView);
        List<String> teams = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            teams.add((String) list.getAdapter().getItem(i));
        }
        return teams;
    }

    private static int image(AddTeamsListActivity entry) {
        // Robolectric's shadow gives the resource id the drawable was inflated from, so it can be
        // compared with R.drawable.positive_img or negative_img.
        return shadowOf(((ImageView) entry.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the counter exactly as shown, for example "Teams: 4".
     */
    private static String counter(AddTeamsListActivity entry) {
        return ((TextView) entry.findViewById(R.id.teamsCountText)).getText().toString();
    }

    @Test
    public void teamsAreAddedRemovedShuffledAndMadeIntoANewLeague() {
        // No groups (0, 0); the false here comes out as revenge-state false in the intent checked
        // at the end.
        AddTeamsListActivity entry = teamEntry("Park League", false, 0, 0);
        addTeams(entry, "Lions");
        // A single team shows the cross image; once four teams are in, it changes to the tick
        // image.
        assertEquals(R.drawable.negative_img, image(entry));
        addTeams(entry, "Tigers", "Bears", "Wolves");
        assertEquals("Teams: 4", counter(entry));
        assertEquals(R.drawable.positive_img, image(entry));

        ListView list = entry.findViewById(R.id.listView);
        // Tapping the item at position 3 removes it: "Wolves", the fourth team, is gone and the
        // counter drops to 3.
        list.performItemClick(null, 3, 3);
        assertEquals(Arrays.asList("Lions", "Tigers", "Bears"), teams(entry));
        assertEquals("Teams: 3", counter(entry));

        // Shuffle can produce any order, so only the size and membership are checked.
        click(entry, "Shuffle");
        assertEquals(3, teams(entry).size());
        assertTrue(teams(entry).containsAll(Arrays.asList("Lions", "Tigers", "Bears")));

        // An odd count gets "Ghost" while the overlay is open, and loses it when it is dismissed.
        click(entry.findViewById(R.id.createTableButton));
        // The overlay's total still reads 3, so the added "Ghost" is not counted, and the zone
        // checkbox is disabled at this count.
        assertEquals("Teams: 3", ((TextView) entry.findViewById(R.id.totalTeamsTxt)).getText().toString());
        assertFalse(entry.findViewById(R.id.checkBox).isEnabled());
        assertTrue(teams(entry).contains("Ghost"));
        click(entry.findViewById(R.id.dummyLayout));
        // Tapping the backdrop removes the overlay's views altogether, so newLeagueBtn can no
        // longer be found.
        assertNull(entry.findViewById(R.id.newLeagueBtn));
        assertFalse(teams(entry).contains("Ghost"));

        click(entry.findViewById(R.id.createTableButton));
        click(entry.findViewById(R.id.newLeagueBtn));
        Intent table = shadowOf(entry).getNextStartedActivity();
        assertEquals(LeagueTableActivity.class.getName(), table.getComponent().getClassName());
        // Four names reach the table, with "Ghost" appended last to make the count even.
        List<String> entered = table.getStringArrayListExtra("teams-entered");
        assertEquals(4, entered.size());
        assertEquals("Ghost", entered.get(3));
        // Four teams (Ghost included) come with twelve blank score entries; the second list is
        // blank as well, as its last entry shows.
        assertEquals(12, table.getStringArrayListExtra("empty-score-values").size());
        assertEquals("", table.getStringArrayListExtra("empty-score-values2").get(11));
        assertTrue(table.getBooleanExtra("is-new-league", false));
        assertTrue(table.getBooleanExtra("is-league", false));
        assertFalse(table.getBooleanExtra("revenge-state", true));
        assertEquals("Park League", table.getStringExtra("league-name"));
        // The four-argument teamEntry gives a win 3 points, and with the zone box left unchecked
        // green-choice is 0.
        assertEquals(3, table.getIntExtra("win-points", 0));
        assertEquals(0, table.getIntExtra("green-choice", -1));
    }

    @Test
    public void eachTeamCheckRefusesItsName() {
        AddTeamsListActivity entry = teamEntry("Checks", true, 0, 0);
        addTeams(entry, "Lions");
        EditText input = entry.findViewById(R.id.userInputText);
        // Each row holds a rejected input and the error it must show: 21 characters exceed the 20
        // limit, seven capitals exceed the six allowed, and the underscore counts as a special
        // character.
        String[][] cases = {
                {"", "Please enter a team"},
                {"Lions", "Teams must have different names"},
                {"a23456789012345678901", "Teams have a limit of 20 characters and 6 upper case letters"},
                {"ABCDEFG", "Teams have a limit of 20 characters and 6 upper case letters"},
                {"Lions_B", "Please do not use special characters"},
        };
        for (String[] c : cases) {
            addTeams(entry, c[0]);
            // The input doubles as the assertion message, so a failure names its case; each
            // refused name also leaves the field empty.
            assertEquals(c[0], c[1], input.getError().toString());
            assertEquals("", input.getText().toString());
        }
        // A space, dot, hyphen and question mark pass, and the name differs from "Lions", so it is
        // added.
        addTeams(entry, "lions B.-?");
        assertEquals(Arrays.asList("Lions", "lions B.-?"), teams(entry));
    }

    @Test
    public void createTableRefusesTooFewTeamsForALeagueAndTheWrongCountForATournament() {
        AddTeamsListActivity league = teamEntry("Few", true, 0, 0);
        addTeams(league, "Lions");
        click(league.findViewById(R.id.createTableButton));
        // A league with a single team is refused on the input field, and no overlay opens.
        assertEquals("Number of Teams must be above 1",
                ((EditText) league.findViewById(R.id.userInputText)).getError().toString());
        assertNull(league.findViewById(R.id.newLeagueBtn));

        // A tournament of 4 teams in each of 2 groups needs exactly 4 × 2 = 8 teams, so seven give
        // the cross image and the "below expected: 8" error.
        AddTeamsListActivity cup = teamEntry("Cup", true, 4, 2);
        addTeams(cup, "A", "B", "C", "D", "E", "F", "G");
        assertEquals(R.drawable.negative_img, image(cup));
        click(cup.findViewById(R.id.createTableButton));
        assertEquals("Number of teams are below expected: 8",
                ((EditText) cup.findViewById(R.id.userInputText)).getError().toString());
        assertNull(cup.findViewById(R.id.newLeagueBtn));

        addTeams(cup, "H");
        // The eighth team meets the required count, and the image turns to the tick.
        assertEquals(R.drawable.positive_img, image(cup));
        LeagueTableActivity table = Screens.createTable(cup, true);
        Intent intent = table.getIntent();
        assertTrue(intent.getBooleanExtra("is-tournament", false));
        assertEquals(4, intent.getIntExtra("teams-per-group", 0));
        // The group settings given to teamEntry pass through unchanged to the table screen.
        assertEquals(2, intent.getIntExtra("number-of-groups", 0));
        // 4 teams a group: green 0-2, yellow and red 0-1, preselected 2, 1 and 0.
        assertEquals(2, intent.getIntExtra("green-choice", -1));
        assertEquals(1, intent.getIntExtra("yellow-choice", -1));
        assertEquals(0, intent.getIntExtra("red-choice", -1));
    }

    /**
     * Lists a spinner's entries followed by "=" and its current selection; a disabled spinner
     * yields an empty list, which prints as "[]".
     */
    private static List<String> options(AddTeamsListActivity entry, int spinner) {
        Spinner zone = entry.findViewById(spinner);
        List<String> options = new ArrayList<>();
        if (zone.isEnabled()) {
            for (int i = 0; i < zone.getAdapter().getCount(); i++) {
                options.add((String) zone.getAdapter().getItem(i));
            }
            options.add("=" + zone.getSelectedItem());
        }
        return options;
    }

    @Test
    public void colourZoneLimitsFollowTheTeamCount() {
        String[] names = new String[20];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Team " + i;
        }
        // Each row holds a team count and the expected green, yellow and red options. For example,
        // 4 teams give green and red 0 to 2 with 2 preselected and no yellow; 12 teams give 0 to 4
        // for all three, preset to 3, 1 and 3; and at 20, yellow runs to 8 while green and red
        // stop at 6.
        Object[][] cases = {
                {4, "[0, 1, 2, =2]", "[]", "[0, 1, 2, =2]"},
                {9, "[0, 1, 2, 3, =3]", "[]", "[0, 1, 2, 3, =3]"},
                {12, "[0, 1, 2, 3, 4, =3]", "[0, 1, 2, 3, 4, =1]", "[0, 1, 2, 3, 4, =3]"},
                {18, "[0, 1, 2, 3, 4, 5, 6, =4]", "[0, 1, 2, 3, 4, 5, 6, =2]", "[0, 1, 2, 3, 4, 5, 6, =4]"},
                {20, "[0, 1, 2, 3, 4, 5, 6, =4]", "[0, 1, 2, 3, 4, 5, 6, 7, 8, =2]", "[0, 1, 2, 3, 4, 5, 6, =4]"},
        };
        for (Object[] c : cases) {
            AddTeamsListActivity entry = teamEntry("Zones", true, 0, 0);
            // Arrays.copyOf keeps the first n of the twenty generated names.
            addTeams(entry, Arrays.copyOf(names, (Integer) c[0]));
            click(entry.findViewById(R.id.createTableButton));
            // Ticking the checkbox is what fills and enables the three zone spinners.
            click(entry.findViewById(R.id.checkBox));
            assertEquals("green " + c[0], c[1], options(entry, R.id.greenSpinner).toString());
            assertEquals("yellow " + c[0], c[2], options(entry, R.id.yellowSpinner).toString());
            assertEquals("red " + c[0], c[3], options(entry, R.id.redSpinner).toString());

            // Unchecking takes the zones away again: the new league gets none.
            click(entry.findViewById(R.id.checkBox));
            assertFalse(((CheckBox) entry.findViewById(R.id.checkBox)).isChecked());
            assertEquals(0, ((Spinner) entry.findViewById(R.id.greenSpinner)).getCount());
            click(entry.findViewById(R.id.newLeagueBtn));
            Intent table = shadowOf(entry).getNextStartedActivity();
            // The two choices add up to 0 when green and red both arrive as 0.
            assertEquals(0, table.getIntExtra("green-choice", -1) + table.getIntExtra("red-choice", -1));
        }

        // Zones picked, then the overlay closed on its backdrop: the next overlay starts with none.
        AddTeamsListActivity entry = teamEntry("Zones", true, 0, 0);
        addTeams(entry, Arrays.copyOf(names, 4));
        click(entry.findViewById(R.id.createTableButton));
        click(entry.findViewById(R.id.checkBox));
        // The box is ticked and then the overlay is closed on its backdrop without creating
        // anything, so the second overlay below starts unticked.
        click(entry.findViewById(R.id.dummyLayout));
        click(entry.findViewById(R.id.createTableButton));
        click(entry.findViewById(R.id.newLeagueBtn));
        Intent table = shadowOf(entry).getNextStartedActivity();
        assertEquals(0, table.getIntExtra("green-choice", -1) + table.getIntExtra("red-choice", -1));
    }

    @Test
    public void teamListsAreSavedLoadedAndDeleted() {
        AddTeamsListActivity entry = teamEntry("Saturday", true, 0, 0);
        // Nothing has been saved yet, so loading shows a toast, and saving an empty list is
        // refused.
        click(entry, "Load list");
        assertEquals("No lists found", ShadowToast.getTextOfLatestToast());
        click(entry, "Save list");
        assertEquals("Please enter at least one team", ShadowToast.getTextOfLatestToast());
        addTeams(entry, "Lions", "Tigers");
        click(entry, "Save list");
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        // The first save takes slot 0 and moves the "list-index" counter to 1.
        assertEquals(1, prefs().getInt("list-index", 0));

        // This is a second screen with its own league name; the saved list stays titled with the
        // first screen's name, "Saturday".
        AddTeamsListActivity next = teamEntry("Sunday", true, 0, 0);
        addTeams(next, "Bears");
        click(next, "Load list");
        // Each saved list shows as a row of its title and the Load and Delete buttons.
        assertEquals(Arrays.asList("Saturday", "Load", "Delete"),
                texts(next.findViewById(R.id.listTable)));
        // Loading replaces the current teams ("Bears" is gone), updates the counter and image, and
        // closes the list table.
        click(next, "Load");
        assertEquals(Arrays.asList("Lions", "Tigers"), teams(next));
        assertEquals("Teams: 2", counter(next));
        assertEquals(R.drawable.positive_img, image(next));
        assertNull(next.findViewById(R.id.listTable));

        click(next, "Load list");
        click(next, "Delete");
        // Delete first asks for confirmation; only the positive button empties the table and
        // removes the slot-0 name and team keys from preferences.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete List", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, ((android.view.ViewGroup) next.findViewById(R.id.listTable)).getChildCount());
        assertFalse(prefs().contains("save-list-name0"));
        assertFalse(prefs().contains("save-team-load-list0"));
    }
}
