/*
 * Test helpers that drive the app through its real screens under Robolectric. Every action helper
 * (click, score, showTab, start) ends by idling the main looper, so callers can assert right
 * after. Navigation follows the intent a screen started last and builds the target activity from
 * it. Views are found by walking the decor view for visible TextViews, which also covers buttons
 * and edit boxes. Table readers turn rows into space-joined texts, the strings the tests compare.
 */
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
import android.widget.TableRow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: run the main looper, find views by their text, follow started screens. */
final class Screens {

    private Screens() {
    }

    /**
     * Runs all work queued on the main looper, such as posted UI updates and work queued by clicks
     * and text changes.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saved leagues and the league index are read back from this preferences file.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                "com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
    }

    static <A extends Activity> A start(Class<A> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that {@code from} started last, as Android would. */
    static <A extends Activity> A follow(Activity from, Class<A> screen) {
        // The started intent is taken off the shadow's queue, so each one can be followed only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means nothing was started; a different class name means the wrong screen.
        // Both fail the test.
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
        // Uses 3 points for a win and 1 for a draw, the values the expected tables are computed
        // with.
        return teamEntry(name, revenge, teamsPerGroup, groups, 3, 1);
    }

    static AddTeamsListActivity teamEntry(String name, boolean revenge, int teamsPerGroup, int groups,
                                          int winPoints, int drawPoints) {
        MainActivity home = start(MainActivity.class, new Intent());
        click(home, "New League");
        LeagueSettingsActivity settings = follow(home, LeagueSettingsActivity.class);
        ((EditText) settings.findViewById(R.id.leagueNameEditText)).setText(name);
        ((Spinner) settings.findViewById(R.id.spinner2)).setSelection(winPoints - 1);
        ((Spinner) settings.findViewById(R.id.spinner3)).setSelection(drawPoints - 1);
        click(settings.findViewById(revenge ? R.id.revengeYesRadioBtn : R.id.revengeNoRadioBtn));
        if (teamsPerGroup > 0) {
            // The group spinners are set with steps of two: 4 teams per group gives position 0, 6
            // gives 1, and 2 groups gives (2/2)-1 = 0.
            click(settings.findViewById(R.id.tournamentRadioBtn));
            ((Spinner) settings.findViewById(R.id.numberTeamsPerGroupSpinner)).setSelection((teamsPerGroup - 4) / 2);
            ((Spinner) settings.findViewById(R.id.numberGroupsSpinner)).setSelection(groups / 2 - 1);
            // Runs queued work before Create, so the tournament settings are in place before the
            // next screen starts.
            idle();
        }
        click(settings.findViewById(R.id.addSettingsBtn));
        return follow(settings, AddTeamsListActivity.class);
    }

    static void addTeams(AddTeamsListActivity entry, String... teams) {
        for (String team : teams) {
            ((EditText) entry.findViewById(R.id.userInputText)).setText(team);
            // Each team is typed into the same box and added one at a time, in the order given.
            click(entry.findViewById(R.id.addTeamsButton));
        }
    }

    /** "Create table", colour zones checked or not, then the overlay's button. */
    static LeagueTableActivity createTable(AddTeamsListActivity entry, boolean zones) {
        // Opens the colour-zone overlay. Its checkbox toggles the zones and its button builds the
        // table.
        click(entry.findViewById(R.id.createTableButton));
        if (zones) {
            click(entry.findViewById(R.id.checkBox));
        }
        click(entry.findViewById(R.id.newLeagueBtn));
        return follow(entry, LeagueTableActivity.class);
    }

    /** A new league made through settings, team entry and the colour overlay. */
    static LeagueTableActivity newLeague(String name, boolean revenge, String... teams) {
        // Zero teams per group makes a plain league, so the group count is not used.
        AddTeamsListActivity entry = teamEntry(name, revenge, 0, 0);
        addTeams(entry, teams);
        return createTable(entry, false);
    }

    static void showTab(Activity screen, int tab) {
        ((ViewPager) screen.findViewById(R.id.container)).setCurrentItem(tab);
        // Runs queued work so the newly selected tab's views are in place for the next lookup.
        idle();
    }

    /** The match rows of the shown fixture list: home name, score, X, score, away name. */
    static List<TableRow> matches(Activity screen) {
        List<TableRow> matches = new ArrayList<>();
        ViewGroup table = screen.findViewById(R.id.fixtureListTable);
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            // Only rows with exactly five cells count as matches. Headings such as "Week 1" or
            // "Group A", or any other row shape, are skipped.
            if (row instanceof TableRow && ((TableRow) row).getChildCount() == 5) {
                matches.add((TableRow) row);
            }
        }
        return matches;
    }

    /** The fixtures shown, in order, as home-away. */
    static List<String> fixtures(Activity screen) {
        List<String> fixtures = new ArrayList<>();
        for (TableRow row : matches(screen)) {
            fixtures.add(match(row));
        }
        return fixtures;
    }

    /** Drops and rebuilds the view of a league screen's tab, keeping its fragment, as the pager does. */
    static void rebuildView(FragmentActivity screen, Class<? extends Fragment> tab) {
        // Detaching and then attaching with commitNow tears down the fragment's view and builds a
        // new one while the same fragment instance stays.
        FragmentManager fragments = screen.getSupportFragmentManager();
        for (Fragment fragment : fragments.getFragments()) {
            if (tab.isInstance(fragment)) {
                fragments.beginTransaction().detach(fragment).commitNow();
                fragments.beginTransaction().attach(fragment).commitNow();
            }
        }
        idle();
    }

    static String match(TableRow row) {
        // Reads cells 0 and 4, the home and away names, as "Lions-Tigers".
        return ((TextView) row.getChildAt(0)).getText() + "-" + ((TextView) row.getChildAt(4)).getText();
    }

    /** Types a result into the first fixture of home against away; null leaves a box as it is. */
    static void score(Activity screen, String home, String away, String homeGoals, String awayGoals) {
        for (TableRow row : matches(screen)) {
            if (match(row).equals(home + "-" + away)) {
                // Null leaves a box alone, while "" clears it; the tests clear a box to take a
                // result away.
                if (homeGoals != null) {
                    ((EditText) row.getChildAt(1)).setText(homeGoals);
                }
                if (awayGoals != null) {
                    ((EditText) row.getChildAt(3)).setText(awayGoals);
                }
                idle();
                return;
            }
        }
        throw new AssertionError("no fixture " + home + "-" + away);
    }

    /** The rows under a table's first child, each as its non-empty texts. */
    static List<String> rows(ViewGroup table) {
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the heading row. Empty texts are dropped so blank cells add no
        // double spaces: a row reads like "1 Lions 1 1 0 0 2 1 1 3".
        for (int i = 1; i < table.getChildCount(); i++) {
            List<String> texts = texts(table.getChildAt(i));
            texts.removeIf(String::isEmpty);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    static int background(View view) {
        // Gives the resource id of the drawable the view's background was created from, so colour
        // zones can be compared as drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity activity, String text) {
        // Searches the whole window, and the first visible view with that exact text in
        // depth-first order wins.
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
        // The failure lists every visible text under root, so a missing label can be seen next to
        // what is shown.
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
        // Visibility is checked only on the TextView itself. Children of a hidden group are still
        // walked, so their visible TextViews are still collected.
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
