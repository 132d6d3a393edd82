/*
 * Tests the top-scorers tab of a fresh three-team league: adding players, the name checks, goal
 * counting, ordering, deleting at zero and the fifty-player limit. A new league is built before
 * each test and the screen is put on tab 2. Helpers act as a user would: open the add overlay,
 * pick a team, type a name, then use the goals cell and its + and - buttons. Rows are compared as
 * rank, name, team and goals.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Screens.click;
import static com.rentalor.leaguetablecreatorandmanager.Screens.rows;
import static com.rentalor.leaguetablecreatorandmanager.Screens.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopScorersTabActivityTest {

    /**
     * Replaced before every test, so no players or goals carry over between tests.
     */
    private LeagueTableActivity screen;

    @Before
    public void openTheTab() {
        screen = Screens.newLeague("Goals", false, "Lions", "Tigers", "Bears");
        showTab(screen, 2);
    }

    private ViewGroup table() {
        return screen.findViewById(R.id.tableLayout);
    }

    /** Opens the add-player overlay, picks the team and types the name; returns the name box. */
    private EditText addPlayer(String name, int team) {
        click(screen, "Add player");
        Spinner teams = screen.findViewById(R.id.spinnerTopScorers);
        teams.setSelection(team);
        Screens.idle();
        EditText player = screen.findViewById(R.id.playerEditText);
        player.setText(name);
        click(screen, "Add");
        return player;
    }

    /** Taps a player's goals cell, then + or - as often as given, then the backdrop. */
    private void goals(String player, String button, int times) {
        // Starts at 1 to skip the heading row, and changes only the first row that shows the
        // player's name.
        for (int i = 1; i < table().getChildCount(); i++) {
            TableRow row = (TableRow) table().getChildAt(i);
            if (Screens.texts(row).contains(player)) {
                click(row.getChildAt(6));
                for (int t = 0; t < times; t++) {
                    click(screen, button);
                }
                // Taps the backdrop only while it is still shown, so the helper also works when
                // the controls are already closed.
                if (screen.findViewById(R.id.dummyLayout) != null) {
                    click(screen.findViewById(R.id.dummyLayout));
                }
                return;
            }
        }
        throw new AssertionError(player + " not in " + rows(table()));
    }

    @Test
    public void playersAreAddedScoredSortedAndKeptAcrossTabs() {
        Spinner teams;
        click(screen, "Add player");
        teams = screen.findViewById(R.id.spinnerTopScorers);
        // The spinner lists all three teams, so its order matches team entry.
        assertEquals(3, teams.getAdapter().getCount());
        assertEquals("Bears", teams.getAdapter().getItem(2));
        click(screen.findViewById(R.id.dummyLayout));

        addPlayer("Smith", 1);
        addPlayer("Jones", 0);
        goals("Smith", "+", 2);
        goals("Jones", "+", 3);
        // Jones was added second but has more goals, so Jones ranks first.
        assertEquals(Arrays.asList("1 Jones Lions 3", "2 Smith Tigers 2"), rows(table()));

        showTab(screen, 1);
        showTab(screen, 0);
        showTab(screen, 2);
        assertEquals(Arrays.asList("1 Jones Lions 3", "2 Smith Tigers 2"), rows(table()));
    }

    @Test
    public void theNameChecksRefuseEmptyLongAndShoutedNames() {
        // The second name has 26 characters, one over the limit. The third has seven capitals, one
        // over the limit of six.
        String[] names = {"", "a2345678901234567890123456", "ABCDEFGh"};
        String[] errors = {"Please enter a player", "Please do not exceed 25 letters and 6 upper case letters",
                "Please do not exceed 25 letters and 6 upper case letters"};
        for (int i = 0; i < names.length; i++) {
            EditText player = addPlayer(names[i], 0);
            assertEquals(errors[i], player.getError().toString());
            // Closes the overlay after each refused name. At the end no row should exist.
            click(screen.findViewById(R.id.dummyLayout));
        }
        assertEquals(0, rows(table()).size());
    }

    @Test
    public void minusAtZeroAsksToDeleteAndTheFreedSlotTakesTheNextPlayer() {
        addPlayer("Smith", 1);
        addPlayer("Brown", 2);
        addPlayer("Jones", 0);
        goals("Jones", "+", 1);
        goals("Smith", "+", 2);
        goals("Smith", "-", 1);
        // Smith went 2 then down to 1 and is level with Jones on 1; the expected order puts Smith
        // first. Brown has no goals.
        assertEquals(Arrays.asList("1 Smith Tigers 1", "2 Jones Lions 1", "3 Brown Bears 0"), rows(table()));

        // Brown is already at 0, so a further minus is expected to ask "Delete Player" instead of
        // counting down.
        goals("Brown", "-", 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete Player", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(3, rows(table()).size());
        goals("Brown", "-", 1);
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("1 Smith Tigers 1", "2 Jones Lions 1"), rows(table()));

        // The first minus takes Smith from 1 to 0, and the second brings up the delete prompt.
        goals("Smith", "-", 1);
        goals("Smith", "-", 1);
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        addPlayer("Green", 2);
        List<String> rows = rows(table());
        // Green takes the place freed by Smith's delete. The rows then stay the same after a round
        // trip to another tab.
        assertEquals(Arrays.asList("1 Jones Lions 1", "2 Green Bears 0"), rows);
        showTab(screen, 0);
        showTab(screen, 2);
        assertEquals(rows, rows(table()));
    }

    @Test
    public void theTableHoldsAtMostFiftyPlayers() {
        for (int i = 1; i <= 50; i++) {
            addPlayer("Player " + i, 0);
        }
        assertEquals(50, rows(table()).size());
        // The 51st name is refused with the error below, and the row count stays 50.
        EditText player = addPlayer("Player 51", 0);
        assertEquals("Maximum values reached, please delete some to add some more!", player.getError().toString());
        click(screen.findViewById(R.id.dummyLayout));
        assertEquals(50, rows(table()).size());
        // After the backdrop tap the name box no longer exists, so the overlay has closed.
        assertNull(screen.findViewById(R.id.playerEditText));
    }
}
