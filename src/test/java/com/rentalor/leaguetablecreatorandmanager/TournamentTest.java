/*
 * Builds tournaments named "Cup" through the real screens with colour zones switched on. The tests
 * read the fixtures list, the groups table and shared preferences. Which team of a pair is at home
 * is read from the screen, so results can be typed without knowing the draw. The tests cover
 * group-only pairings, revenge mirroring, table updates when a score is typed, changed or cleared,
 * ranking and zone colours inside each group, surviving a rebuilt fixtures view, and the keys Back
 * saves.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Screens.background;
import static com.rentalor.leaguetablecreatorandmanager.Screens.match;
import static com.rentalor.leaguetablecreatorandmanager.Screens.matches;
import static com.rentalor.leaguetablecreatorandmanager.Screens.prefs;
import static com.rentalor.leaguetablecreatorandmanager.Screens.rows;
import static com.rentalor.leaguetablecreatorandmanager.Screens.score;
import static com.rentalor.leaguetablecreatorandmanager.Screens.showTab;
import static com.rentalor.leaguetablecreatorandmanager.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TableRow;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Group tournaments: their fixtures, the groups table, and saving them. */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

    private static LeagueTableActivity tournament(boolean revenge, int perGroup, int groups, String... teams) {
        AddTeamsListActivity entry = Screens.teamEntry("Cup", revenge, perGroup, groups);
        Screens.addTeams(entry, teams);
        return Screens.createTable(entry, true);
    }

    /**
     * Returns a if an a-b fixture is shown. Otherwise it returns b and assumes b-a exists; score
     * then fails if neither is shown.
     */
    private static String home(LeagueTableActivity screen, String a, String b) {
        for (TableRow row : matches(screen)) {
            if (match(row).equals(a + "-" + b)) {
                return a;
            }
        }
        return b;
    }

    @Test
    public void groupFixturesPairEveryTeamOfAGroupAndScoresUpdateTheGroupsTable() {
        LeagueTableActivity screen = tournament(false, 4, 2, "A", "B", "C", "D", "E", "F", "G", "H");
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Groups", tabs.getTabAt(0).getText().toString());
        assertEquals("Fixtures", tabs.getTabAt(1).getText().toString());
        assertEquals("Top Scorers", tabs.getTabAt(2).getText().toString());
        // The tournament opens on its Fixtures tab, position 1.
        assertEquals(1, tabs.getSelectedTabPosition());

        List<String> headings = texts(screen.findViewById(R.id.fixtureListTable));
        assertEquals(Arrays.asList("Week 1", "Group A"), headings.subList(0, 2));
        assertTrue(headings.contains("Week 3"));
        assertTrue(headings.contains("Group B"));
        // Two groups of four, each with 4*3/2 = 6 pairings and no revenge, give 12 matches.
        assertEquals(12, matches(screen).size());

        String h = home(screen, "A", "B");
        String a = h.equals("A") ? "B" : "A";
        // The away side wins 2-0.
        score(screen, h, a, "0", "2");
        showTab(screen, 0);
        List<String> table = rows(screen.findViewById(R.id.leaguetable));
        // The winner leads Group A with 1 won, goals 2-0, difference +2 and 3 points. The loser is
        // fourth, with difference -2.
        assertEquals("1 " + a + " 1 1 0 0 2 0 2 3", table.get(0));
        assertEquals("4 " + h + " 1 0 0 1 0 2 -2 0", table.get(3));
        // rows skips only the table's first child, the Group A heading. Entry 4 is therefore Group
        // B's heading, with its column names.
        assertEquals("Group B P W D L GF GA GD Pts", table.get(4));
        assertEquals("1 E 0 0 0 0 0 0 0 0", table.get(5));

        showTab(screen, 1);
        // Changing only the home box to 2 makes it a 2-2 draw: both teams get 1 point and a
        // difference of 0.
        score(screen, h, a, "2", null);
        showTab(screen, 0);
        assertTrue(rows(screen.findViewById(R.id.leaguetable)).contains("1 " + h + " 1 0 1 0 2 2 0 1"));
        showTab(screen, 1);
        // Clearing the home box removes the result, and every Group A row goes back to zeros with
        // A on top.
        score(screen, h, a, "", null);
        showTab(screen, 0);
        assertEquals("1 A 0 0 0 0 0 0 0 0", rows(screen.findViewById(R.id.leaguetable)).get(0));
    }

    @Test
    public void aRebuiltFixturesViewKeepsItsFixturesAndCountsTheTypedScores() {
        LeagueTableActivity screen = tournament(true, 4, 2, "A", "B", "C", "D", "E", "F", "G", "H");
        List<String> fixtures = Screens.fixtures(screen);
        String h = home(screen, "A", "B");
        score(screen, h, h.equals("A") ? "B" : "A", "3", "0");

        // The fixtures fragment's view is rebuilt as the pager would rebuild it. The same fixtures
        // and the counted 3-0 result must survive.
        Screens.rebuildView(screen, TournamentFixtureListTabActivity.class);

        assertEquals(fixtures, Screens.fixtures(screen));
        showTab(screen, 0);
        assertEquals("1 " + h + " 1 1 0 0 3 0 3 3", rows(screen.findViewById(R.id.leaguetable)).get(0));
    }

    @Test
    public void eachGroupPairsOnlyItsOwnTeamsOnceARoundAndMirrorsTheRevengeRound() {
        for (int perGroup : new int[] {4, 6}) {
            for (boolean revenge : new boolean[] {false, true}) {
                String[] teams = new String[perGroup * 2];
                for (int i = 0; i < teams.length; i++) {
                    teams[i] = "T" + i;
                }
                LeagueTableActivity screen = tournament(revenge, perGroup, 2, teams);
                Map<String, Integer> met = new HashMap<>();
                for (TableRow row : matches(screen)) {
                    met.merge(match(row), 1, Integer::sum);
                }
                String name = perGroup + " " + revenge;
                // Two groups times n(n-1)/2: 12 pairings for four per group and 30 for six.
                // Revenge doubles that, since each pairing is also played the other way round.
                int pairs = 2 * perGroup * (perGroup - 1) / 2;
                assertEquals(name, revenge ? 2 * pairs : pairs, met.size());
                for (String pair : met.keySet()) {
                    // "T5-T6" becomes "5-T6" and then splits into 5 and 6. With four per group,
                    // 5/4 and 6/4 are both 1, so both teams are in the second group, as entry
                    // order puts them.
                    String[] ab = pair.substring(1).split("-T");
                    assertEquals(name + " " + pair, Integer.parseInt(ab[0]) / perGroup, Integer.parseInt(ab[1]) / perGroup);
                    // The mirrored fixture must exist exactly when revenge is on.
                    assertEquals(name + " " + pair, revenge, met.containsKey("T" + ab[1] + "-T" + ab[0]));
                }
                // Closes each tournament before the next combination builds its own.
                screen.finish();
            }
        }
    }

    @Test
    public void eachGroupIsSortedAndColouredByRankInsideIt() {
        LeagueTableActivity screen = tournament(true, 4, 2, "A", "B", "C", "D", "E", "F", "G", "H");
        String[][] results = {{"D", "A", "3", "0"}, {"C", "B", "1", "0"}, {"H", "E", "1", "1"}, {"G", "F", "0", "2"}};
        for (String[] r : results) {
            score(screen, r[0], r[1], r[2], r[3]);
        }
        showTab(screen, 0);
        ViewGroup table = screen.findViewById(R.id.leaguetable);
        List<String> order = new ArrayList<>();
        List<Integer> zones = new ArrayList<>();
        for (String row : rows(table)) {
            order.add(row.split(" ")[1]);
        }
        for (int i = 1; i < table.getChildCount(); i++) {
            zones.add(table.getChildAt(i).getBackground() == null ? 0 : background(table.getChildAt(i)));
        }
        assertEquals("Group A", texts(table.getChildAt(0)).get(0));
        // Group A: D (3 points, +3), C (3, +1), B (0, -1), A (0, -3). The fifth entry is the "B"
        // of the Group B heading. Then come F (3 points), E and H (1 each) and G (0).
        assertEquals(Arrays.asList("D", "C", "B", "A", "B", "F", "E", "H", "G"), order);
        int green = R.drawable.border_filled_green;
        int yellow = R.drawable.border_filled_yellow;
        int plain = R.drawable.top_bottom_border;
        // Each group's first two rows are green, the third yellow and the fourth plain. The Group
        // B heading row is matched against whatever it holds.
        assertEquals(Arrays.asList(green, green, yellow, plain, zones.get(4), green, green, yellow, plain), zones);

        // Five teams of a group level on points: goal difference orders them all.
        screen = tournament(false, 6, 2, "W", "Q", "P", "R", "S", "T", "G1", "G2", "G3", "G4", "G5", "G6");
        // W beats P by 1, Q by 2, up to T by 5, so all five losers have 0 points. Q was entered
        // before P, yet P must rank above Q because its goal difference of -1 is better than Q's
        // -2.
        String[] losers = {"P", "Q", "R", "S", "T"};
        for (int i = 0; i < losers.length; i++) {
            String winner = home(screen, "W", losers[i]);
            boolean atHome = winner.equals("W");
            score(screen, winner, atHome ? losers[i] : "W", atHome ? "" + (i + 1) : "0", atHome ? "0" : "" + (i + 1));
        }
        showTab(screen, 0);
        order.clear();
        for (String row : rows(screen.findViewById(R.id.leaguetable)).subList(0, 5)) {
            order.add(row.split(" ")[1]);
        }
        assertEquals(Arrays.asList("W", "P", "Q", "R", "S"), order);
    }

    @Test
    public void backSavesTheTournamentUnderItsSlot() {
        LeagueTableActivity screen = tournament(false, 4, 2, "A", "B", "C", "D", "E", "F", "G", "H");
        // No idle follows, so the values are read straight after Back.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first league saved uses slot 0, and the stored index then moves on to 1.
        assertTrue(prefs().getBoolean("save-is-tournament0", false));
        assertEquals(4, prefs().getInt("save-teams-per-group0", 0));
        assertEquals(2, prefs().getInt("save-number-of-groups0", 0));
        assertEquals(1, prefs().getInt("last-league-index", 0));
    }
}
