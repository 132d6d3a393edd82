/*
 * Tests the league table screen, built through the Screens helpers from team entry or newLeague,
 * with its tabs League, Fixtures and Top Scorers. A table row is read as space-separated text:
 * position, name, played, won, drawn, lost, goals for, goals against, difference and points, so a
 * 2-1 win reads "1 Lions 1 1 0 0 2 1 1 3". The tests cover how fixtures are paired, how scores are
 * counted with the chosen points and replaced or cleared, how the table is ordered and coloured
 * into zones, that "Ghost" is kept out of the table, that scores survive when the views are
 * rebuilt, and that back saves the league and moves the slot counter on.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Screens.background;
import static com.rentalor.leaguetablecreatorandmanager.Screens.click;
import static com.rentalor.leaguetablecreatorandmanager.Screens.match;
import static com.rentalor.leaguetablecreatorandmanager.Screens.matches;
import static com.rentalor.leaguetablecreatorandmanager.Screens.prefs;
import static com.rentalor.leaguetablecreatorandmanager.Screens.rows;
import static com.rentalor.leaguetablecreatorandmanager.Screens.score;
import static com.rentalor.leaguetablecreatorandmanager.Screens.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TableRow;

import com.google.android.material.tabs.TabLayout;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeagueTableActivityTest {

    /**
     * Switches to tab 0 before reading the rows, so callers that go on scoring switch back to tab
     * 1 with showTab.
     */
    private static List<String> table(LeagueTableActivity screen) {
        showTab(screen, 0);
        return rows(screen.findViewById(R.id.leaguetable));
    }

    @Test
    public void aNewLeagueOpensOnItsFixturesWithTabsDialogAndBanner() {
        // A new league opens on the Fixtures tab (index 1) and shows a "Loading Completed" dialog.
        LeagueTableActivity screen = Screens.newLeague("Park", true, "Lions", "Tigers", "Bears", "Wolves");

        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("League", tabs.getTabAt(0).getText().toString());
        assertEquals("Fixtures", tabs.getTabAt(1).getText().toString());
        assertEquals("Top Scorers", tabs.getTabAt(2).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Loading Completed", shadowOf(dialog).getTitle().toString());

        // The banner fails to load; the retry 10 seconds later puts a new one in its place.
        ViewGroup ad = screen.findViewById(R.id.adRView);
        BannerView first = (BannerView) ad.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof BannerView);
        // The comparison is by reference, so it proves that a new BannerView replaced the first
        // one rather than the first one staying in place.
        assertFalse(first == ad.getChildAt(0));

        score(screen, "Lions", "Wolves", "2", "1");
        // Lions won 2-1: played 1, won 1, drawn 0, lost 0, scored 2, conceded 1, difference +1, 3
        // points, and top of the table.
        assertEquals("1 Lions 1 1 0 0 2 1 1 3", table(screen).get(0));
    }

    @Test
    public void everyPairMeetsOnceARoundWithHomeAndAwayMirroredInTheRevengeRound() {
        // Runs every team count from 2 to 7, with and without a revenge round, so odd counts
        // (which take "Ghost") are covered too.
        for (int teams = 2; teams <= 7; teams++) {
            for (boolean revenge : new boolean[] {false, true}) {
                String[] names = new String[teams];
                for (int i = 0; i < teams; i++) {
                    names[i] = "T" + i;
                }
                LeagueTableActivity screen = Screens.newLeague("Pairs", revenge, names);
                Map<String, Integer> met = new HashMap<>();
                for (TableRow row : matches(screen)) {
                    // match gives a "home-away" key, and merge counts how often each one appears.
                    met.merge(match(row), 1, Integer::sum);
                }
                int pairs = teams * (teams - 1) / 2;
                // The number of distinct keys must equal the pair count, so no other pairing can
                // appear: 4 teams give 4 × 3 / 2 = 6 keys, or 12 with revenge.
                assertEquals(teams + " " + revenge, revenge ? 2 * pairs : pairs, met.size());
                for (int a = 0; a < teams; a++) {
                    for (int b = a + 1; b < teams; b++) {
                        int ab = met.getOrDefault("T" + a + "-T" + b, 0);
                        int ba = met.getOrDefault("T" + b + "-T" + a, 0);
                        // Without revenge each pair meets exactly once, in either direction; with
                        // revenge it meets once at each ground.
                        assertEquals(teams + " " + revenge, revenge ? "1 1" : "1", revenge ? ab + " " + ba : "" + (ab + ba));
                    }
                }
                screen.finish();
            }
        }
    }

    @Test
    public void scoresCountWithTheChosenPointsAndChangingOrClearingTakesTheOldResultOut() {
        // The last two arguments set the points: the assertions below give a win 2 points and a
        // draw 3, which shows the chosen values are applied.
        AddTeamsListActivity entry = Screens.teamEntry("Points", false, 0, 0, 2, 3);
        Screens.addTeams(entry, "Lions", "Tigers", "Bears", "Wolves", "Foxes");
        LeagueTableActivity screen = Screens.createTable(entry, false);
        // Five teams produce ten fixtures, one for each pair.
        assertEquals(10, matches(screen).size());

        String home = "Tigers";
        String away = "Lions";
        // Which side plays at home is not fixed, so the test finds out whether Tigers-Lions exists
        // and swaps the two teams if not.
        if (matches(screen).stream().noneMatch(row -> match(row).equals("Tigers-Lions"))) {
            home = "Lions";
            away = "Tigers";
        }
        score(screen, home, away, "3", null);
        // With only the home score typed in, the match is not counted yet.
        assertEquals(Arrays.asList("0", "0"), played(screen, home, away));
        score(screen, home, away, null, "1");
        // 3-1: the home team wins, with goals 3 for and 1 against, a difference of +2 and 2
        // points; the away row mirrors it.
        assertEquals(home + " 1 1 0 0 3 1 2 2", find(table(screen), home));
        assertEquals(away + " 1 0 0 1 1 3 -2 0", find(table(screen), away));

        showTab(screen, 1);
        score(screen, home, away, "1", null);
        // Changing the home score to 1 makes a 1-1 draw: the old win is taken out, and each team
        // has one game and 3 points.
        assertEquals(home + " 1 0 1 0 1 1 0 3", find(table(screen), home));
        assertEquals(away + " 1 0 1 0 1 1 0 3", find(table(screen), away));

        showTab(screen, 1);
        // Emptying the away score removes the result, so both rows go back to zeros.
        score(screen, home, away, null, "");
        assertEquals(home + " 0 0 0 0 0 0 0 0", find(table(screen), home));
        assertEquals(away + " 0 0 0 0 0 0 0 0", find(table(screen), away));
    }

    /**
     * Reads each team's row from the League tab, then returns to Fixtures so that scoring can go
     * on.
     */
    private static List<String> played(LeagueTableActivity screen, String... teams) {
        List<String> played = new ArrayList<>();
        for (String team : teams) {
            played.add(find(table(screen), team).split(" ")[2]);
        }
        showTab(screen, 1);
        return played;
    }

    /**
     * Matching " name " with a space on each side avoids hits inside longer names, and the
     * substring starts at the name so the position is left out.
     */
    private static String find(List<String> rows, String team) {
        for (String row : rows) {
            if (row.contains(" " + team + " ")) {
                return row.substring(row.indexOf(team));
            }
        }
        throw new AssertionError(team + " not in " + rows);
    }

    @Test
    public void theTableSortsByPointsThenGoalDifferenceThenGoalsForAndColoursItsZones() {
        AddTeamsListActivity entry = Screens.teamEntry("Sorted", false, 0, 0);
        Screens.addTeams(entry, "A", "B", "C", "D");
        click(entry.findViewById(R.id.createTableButton));
        // With four teams, the zone box is ticked and green and red are set to one place each,
        // through position 1 of their spinners.
        click(entry.findViewById(R.id.checkBox));
        ((android.widget.Spinner) entry.findViewById(R.id.greenSpinner)).setSelection(1);
        ((android.widget.Spinner) entry.findViewById(R.id.redSpinner)).setSelection(1);
        Screens.idle();
        click(entry.findViewById(R.id.newLeagueBtn));
        LeagueTableActivity screen = Screens.follow(entry, LeagueTableActivity.class);

        scoreEitherWay(screen, "A", "D", 1, 0);
        scoreEitherWay(screen, "B", "D", 3, 0);
        scoreEitherWay(screen, "C", "D", 2, 1);
        List<String> table = table(screen);
        // B is first with +3. C and A both have 3 points and +1, and C's 2 goals for place it
        // above A's 1. D lost all three.
        assertEquals(Arrays.asList("1 B 1 1 0 0 3 0 3 3", "2 C 1 1 0 0 2 1 1 3", "3 A 1 1 0 0 1 0 1 3",
                "4 D 3 0 0 3 1 6 -5 0"), table);

        ViewGroup rows = screen.findViewById(R.id.leaguetable);
        // Child 0 is the header, so row 1 (B) is green, row 4 (D) is red, and the two in between
        // are plain.
        assertEquals(R.drawable.border_filled_green, background(rows.getChildAt(1)));
        assertEquals(R.drawable.top_bottom_border, background(rows.getChildAt(2)));
        assertEquals(R.drawable.top_bottom_border, background(rows.getChildAt(3)));
        assertEquals(R.drawable.border_filled_red, background(rows.getChildAt(4)));

        // Five teams level on points: a team that beats three of them on goal difference and
        // loses to one still comes after that one.
        screen = Screens.newLeague("Level", false, "W", "Q", "P", "R", "S", "T");
        scoreEitherWay(screen, "W", "P", 1, 0);
        scoreEitherWay(screen, "W", "Q", 2, 0);
        scoreEitherWay(screen, "W", "R", 3, 0);
        scoreEitherWay(screen, "W", "S", 4, 0);
        scoreEitherWay(screen, "W", "T", 5, 0);
        List<String> order = new ArrayList<>();
        for (String row : table(screen)) {
            order.add(row.split(" ")[1]);
        }
        // W takes 15 points. The others have 0, and their differences run from P at -1 down to T
        // at -5, which gives the order P, Q, R, S, T.
        assertEquals(Arrays.asList("W", "P", "Q", "R", "S", "T"), order);
    }

    /** Types winner's goals against loser's into their fixture, whichever side is at home. */
    private static void scoreEitherWay(LeagueTableActivity screen, String winner, String loser, int won, int lost) {
        for (TableRow row : matches(screen)) {
            if (match(row).equals(winner + "-" + loser)) {
                score(screen, winner, loser, "" + won, "" + lost);
                return;
            }
        }
        // No winner-home fixture exists, so the score is typed the other way round with the goals
        // swapped.
        score(screen, loser, winner, "" + lost, "" + won);
    }

    @Test
    public void twelveTeamsGetGreenYellowAndRedZonesWithoutGhost() {
        // Eleven names plus "Team L" make twelve, an even count, so no "Ghost" is added.
        String[] names = new String[11];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Team " + (char) ('A' + i);
        }
        AddTeamsListActivity entry = Screens.teamEntry("Zones", false, 0, 0);
        Screens.addTeams(entry, names);
        Screens.addTeams(entry, "Team L");
        LeagueTableActivity screen = Screens.createTable(entry, true);
        List<String> table = table(screen);
        assertEquals(12, table.size());
        // No games were played, so the twelfth row is the last one added, with all zeros.
        assertEquals("12 Team L 0 0 0 0 0 0 0 0", table.get(11));

        ViewGroup rows = screen.findViewById(R.id.leaguetable);
        List<Integer> zones = new ArrayList<>();
        for (int i = 1; i < rows.getChildCount(); i++) {
            zones.add(background(rows.getChildAt(i)));
        }
        int green = R.drawable.border_filled_green;
        int yellow = R.drawable.border_filled_yellow;
        int plain = R.drawable.top_bottom_border;
        int red = R.drawable.border_filled_red;
        // Three green, one yellow and three red match the values preset for 12 teams in the zone
        // test, with the five middle rows plain.
        assertEquals(Arrays.asList(green, green, green, yellow, plain, plain, plain, plain, plain, red, red, red), zones);

        // An odd count: "Ghost" is neither listed nor counted in the positions.
        screen = Screens.newLeague("Odd", false, "X", "Y", "Z");
        // Three teams take "Ghost" for fixtures, but the table lists only the three real teams, in
        // positions 1 to 3.
        assertEquals(Arrays.asList("1 X 0 0 0 0 0 0 0 0", "2 Y 0 0 0 0 0 0 0 0", "3 Z 0 0 0 0 0 0 0 0"), table(screen));
    }

    @Test
    public void scoresTypedIntoANewLeagueAreCountedAgainWhenItsViewsAreRebuilt() {
        AddTeamsListActivity entry = Screens.teamEntry("Turned", true, 0, 0);
        Screens.addTeams(entry, "Lions", "Tigers", "Bears", "Wolves");
        click(entry.findViewById(R.id.createTableButton));
        click(entry.findViewById(R.id.newLeagueBtn));
        // The table activity is built from the started Intent through a controller, so the test
        // can recreate it the way a rotation would.
        ActivityController<LeagueTableActivity> rotated = Robolectric.buildActivity(
                LeagueTableActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
        Screens.idle();
        score(rotated.get(), "Wolves", "Lions", "2", "1");

        // After recreate, the Wolves 2-1 result typed before must still count in the table.
        rotated.recreate();
        Screens.idle();
        LeagueTableActivity screen = rotated.get();
        assertEquals("1 Wolves 1 1 0 0 2 1 1 3", table(screen).get(0));

        showTab(screen, 1);
        List<String> fixtures = Screens.fixtures(screen);
        // Rebuilding the Fixtures tab's view must keep the fixture list as it was and keep the
        // result counted.
        Screens.rebuildView(screen, FixtureListTabActivity.class);
        assertEquals(fixtures, Screens.fixtures(screen));
        assertEquals("1 Wolves 1 1 0 0 2 1 1 3", table(screen).get(0));
    }

    @Test
    public void backSavesTheLeagueUnderItsSlotAndMovesTheLastLeagueIndexOn() {
        // Slot 4 is where this league is saved: every saved key below ends in 4, and the counter
        // then moves on to 5.
        prefs().edit().putInt("last-league-index", 4).commit();
        LeagueTableActivity screen = Screens.newLeague("Saved", true, "Lions", "Tigers");
        score(screen, "Lions", "Tigers", "1", "0");

        // Back is sent straight to onKeyDown; the screen saves, returns home with
        // FLAG_ACTIVITY_CLEAR_TOP, and finishes itself.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idle();

        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals(5, prefs().getInt("last-league-index", 0));
        assertEquals("Saved", prefs().getString("save-league-name4", null));
        assertEquals(4, prefs().getInt("save-league-index4", -1));
        assertTrue(prefs().getBoolean("save-revenge-state4", false));
        assertTrue(prefs().getBoolean("save-is-league4", false));
        assertTrue(prefs().getString("save-team-list4", "").length() > 0);
        // The banner is removed on leaving, and ten seconds later no retry has put a new one back.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.adRView)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.adRView)).getChildCount());
    }
}
