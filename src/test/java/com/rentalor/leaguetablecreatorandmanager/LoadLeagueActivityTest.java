/*
 * Exercises the saved-leagues list end to end in Robolectric. Leagues are built and saved through
 * the real screens: home, settings, team entry, the table screen, then Back. The load list is then
 * opened from home and its rows are read as joined texts. The first test checks that Load restores
 * fixtures, the table and scorers, that a re-saved league keeps its slot, and that a tournament
 * row gets its own colour. The second test checks the delete confirmation, that a slot's keys and
 * row are removed, and that the other slots still load. Each step goes through Screens helpers,
 * which idle the main looper so assertions see settled views.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Screens.click;
import static com.rentalor.leaguetablecreatorandmanager.Screens.follow;
import static com.rentalor.leaguetablecreatorandmanager.Screens.match;
import static com.rentalor.leaguetablecreatorandmanager.Screens.matches;
import static com.rentalor.leaguetablecreatorandmanager.Screens.prefs;
import static com.rentalor.leaguetablecreatorandmanager.Screens.rows;
import static com.rentalor.leaguetablecreatorandmanager.Screens.score;
import static com.rentalor.leaguetablecreatorandmanager.Screens.showTab;
import static com.rentalor.leaguetablecreatorandmanager.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadLeagueActivityTest {

    /**
     * Sends Back straight to the screen's key handler, then runs queued work. These tests depend
     * on Back from the table screen to write the league to shared preferences.
     */
    private static void back(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idle();
    }

    /**
     * Starts from a fresh home screen each time, so the list is rebuilt from what is saved now.
     * follow fails if "Load League" started anything other than the load screen.
     */
    private static LoadLeagueActivity savedLeagues() {
        MainActivity home = Screens.start(MainActivity.class, new Intent());
        click(home, "Load League");
        return follow(home, LoadLeagueActivity.class);
    }

    /**
     * Unlike Screens.rows, this keeps the first row and keeps empty texts. Each entry reads like
     * "Park Load Delete": the name, then the Load and Delete buttons.
     */
    private static List<String> allRows(LoadLeagueActivity saved) {
        List<String> rows = new ArrayList<>();
        ViewGroup table = saved.findViewById(R.id.tableLayout);
        for (int i = 0; i < table.getChildCount(); i++) {
            rows.add(String.join(" ", texts(table.getChildAt(i))));
        }
        return rows;
    }

    /** Saves a league made through the screens: one result and one scorer, Back from the scorers. */
    private static void saveLeague(String name, String scorer) {
        // Revenge is on, so three teams give the six fixtures that the first test counts after
        // loading.
        LeagueTableActivity screen = Screens.newLeague(name, true, "Lions", "Tigers", "Bears");
        // Lions at home beat Tigers 2-1, the only result the reloaded fixtures and table are
        // checked against.
        score(screen, "Lions", "Tigers", "2", "1");
        showTab(screen, 2);
        click(screen, "Add player");
        ((EditText) screen.findViewById(R.id.playerEditText)).setText(scorer);
        // The team spinner is left on its first entry, which the loaded scorers tab later shows as
        // Lions.
        click(screen, "Add");
        ViewGroup scorers = screen.findViewById(R.id.tableLayout);
        // Child 0 of the scorers table is its heading, so child 1 is the new player's row. Cell 6
        // is the goals cell that opens the + and - controls.
        click(((TableRow) scorers.getChildAt(1)).getChildAt(6));
        click(screen, "+");
        // Taps the backdrop to leave the goals controls before Back saves the league.
        click(screen.findViewById(R.id.dummyLayout));
        back(screen);
    }

    @Test
    public void loadReopensASavedLeagueWithItsScoresTableAndScorers() throws Exception {
        saveLeague("Park", "Smith");
        // Four teams per group in two groups makes a tournament. Its saved row is expected in the
        // primary colour, while the plain league's row is black.
        AddTeamsListActivity entry = Screens.teamEntry("Cup", false, 4, 2);
        Screens.addTeams(entry, "A", "B", "C", "D", "E", "F", "G", "H");
        LeagueTableActivity cupScreen = Screens.createTable(entry, false);
        // The fixture order comes from the app, so the first match is read off the screen and
        // split into home and away rather than named.
        String cupMatch = match(matches(cupScreen).get(0));
        score(cupScreen, cupMatch.split("-")[0], cupMatch.split("-")[1], "4", "0");
        back(cupScreen);

        LoadLeagueActivity saved = savedLeagues();
        // Park was saved first and Cup second, and the list keeps that order.
        assertEquals(Arrays.asList("Park Load Delete", "Cup Load Delete"), allRows(saved));
        ViewGroup table = saved.findViewById(R.id.tableLayout);
        TextView park = (TextView) ((ViewGroup) table.getChildAt(0)).getChildAt(0);
        TextView cup = (TextView) ((ViewGroup) table.getChildAt(1)).getChildAt(0);
        assertEquals(Color.BLACK, park.getCurrentTextColor());
        assertEquals(saved.getResources().getColor(R.color.colorPrimary), cup.getCurrentTextColor());

        click(((ViewGroup) table.getChildAt(0)).getChildAt(1));
        LeagueTableActivity screen = follow(saved, LeagueTableActivity.class);
        assertEquals(6, matches(screen).size());
        for (TableRow row : matches(screen)) {
            // Only Lions-Tigers has a result. Every other fixture shows two empty boxes, which
            // join to " X ".
            String expected = match(row).equals("Lions-Tigers") ? "2 X 1" : " X ";
            assertEquals(expected, ((TextView) row.getChildAt(1)).getText() + " X " + ((TextView) row.getChildAt(3)).getText());
        }
        showTab(screen, 0);
        // Lions: played 1, won 1, goals 2-1, difference +1, 3 points. Tigers have the mirror loss.
        // Bears have not played and sit between them.
        assertEquals(Arrays.asList("1 Lions 1 1 0 0 2 1 1 3", "2 Bears 0 0 0 0 0 0 0 0", "3 Tigers 1 0 0 1 1 2 -1 0"),
                rows(screen.findViewById(R.id.leaguetable)));
        showTab(screen, 2);
        assertEquals(Arrays.asList("1 Smith Lions 1"), rows(screen.findViewById(R.id.tableLayout)));

        // Saved again it keeps its slot, and the next new league still gets the next one.
        showTab(screen, 1);
        // Only the home box changes, from 2 to 3; the null leaves Tigers' 1 as it is.
        score(screen, "Lions", "Tigers", "3", null);
        back(screen);
        // Slots 0 (Park) and 1 (Cup) are used, so the index stays 2. Re-saving the loaded Park
        // wrote slot 0 again instead of taking a new slot.
        assertEquals(2, prefs().getInt("last-league-index", 0));
        assertEquals("Park", prefs().getString("save-league-name0", null));
        // The left-hand scores are stored as a list serialized with ObjectSerializer; the edited 3
        // must be in it.
        assertTrue(((List<?>) ObjectSerializer.deserialize(prefs().getString("save-score-position-left0", "")))
                .contains("3"));

        saved = savedLeagues();
        // Row 1 is Cup, and its child 1 is the Load button.
        click(((ViewGroup) ((ViewGroup) saved.findViewById(R.id.tableLayout)).getChildAt(1)).getChildAt(1));
        screen = follow(saved, LeagueTableActivity.class);
        assertEquals(cupMatch, match(matches(screen).get(0)));
        assertEquals("4", ((TextView) matches(screen).get(0).getChildAt(1)).getText().toString());
        showTab(screen, 0);
        // A 4-0 win gives 1 played, 1 won, goals 4-0, difference +4 and 3 points, so that team
        // leads the first group.
        assertEquals("1 " + cupMatch.split("-")[0] + " 1 1 0 0 4 0 4 3", rows(screen.findViewById(R.id.leaguetable)).get(0));
        showTab(screen, 2);
        // Cup had no scorers, so Park's Smith must not show up after loading Cup.
        assertEquals(0, rows(screen.findViewById(R.id.tableLayout)).size());
    }

    @Test
    public void deleteAsksThenRemovesTheSlotAndItsRowWhileTheOthersStillLoad() {
        saveLeague("First", "Smith");
        saveLeague("Second", "Jones");
        saveLeague("Third", "Brown");
        LoadLeagueActivity saved = savedLeagues();
        ViewGroup table = saved.findViewById(R.id.tableLayout);

        // Child 2 of a row is its Delete button; row 1 here is Second.
        click(((ViewGroup) table.getChildAt(1)).getChildAt(2));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete League", shadowOf(dialog).getTitle().toString());
        // The negative button cancels, and all three rows stay.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(3, table.getChildCount());

        click(((ViewGroup) table.getChildAt(1)).getChildAt(2));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("First Load Delete", "Third Load Delete"), allRows(saved));
        // Second lived in slot 1, so its name, team list and player keys must all be gone.
        assertFalse(prefs().contains("save-league-name1"));
        assertFalse(prefs().contains("save-team-list1"));
        assertFalse(prefs().contains("save-player-name1"));
        // A freshly opened list shows the same two rows, so the delete reached storage and not
        // only the view.
        assertEquals(Arrays.asList("First Load Delete", "Third Load Delete"), allRows(savedLeagues()));

        // Row 1 now holds Third, so loading it shows whether a gap left by a deleted slot disturbs
        // the slots after it.
        click(((ViewGroup) table.getChildAt(1)).getChildAt(1));
        LeagueTableActivity third = follow(saved, LeagueTableActivity.class);
        assertEquals("Third", third.getIntent().getStringExtra("league-name"));
        showTab(third, 2);
        assertEquals(Arrays.asList("1 Brown Lions 1"), rows(third.findViewById(R.id.tableLayout)));

        // Slot 0 is hidden by its delete marker like any other.
        click(((ViewGroup) table.getChildAt(0)).getChildAt(2));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Only Third remains when the list is reopened after slot 0 is deleted.
        assertEquals(Arrays.asList("Third Load Delete"), allRows(savedLeagues()));

        // Back from the list is expected to start the home screen.
        back(saved);
        assertEquals(MainActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
    }
}
