/*
 * Shows a league table in a fragment, ranked by points, then goal difference, then goals for. Team
 * names and three colour-band sizes come from the hosting activity's intent, and per-team
 * statistics live in parallel int arrays indexed like the team list. sortTable fills sortIndex,
 * which maps each rank to a team index; addTableRow then reads sortIndex to add one TableRow per
 * team, skipping the entry named "Ghost". Each time the tab becomes visible, the statistics are
 * reloaded from SharedPreferences before the table is re-sorted and rebuilt. When the tab is
 * hidden, the statistics are written back under the same keys.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LeagueTableTabActivity extends Fragment {

    /**
     * Team names in the order they arrived in the intent; every stat array and TextView array
     * below is indexed by a team's position in this list, not by its rank.
     */
    ArrayList<String> teamsArrayList;
    TextView[] vertLine;
    TextView[] txtTeamName;
    TextView[] txtTeamPlayed;
    TextView[] txtTeamWins;
    TextView[] txtTeamDrawns;
    TextView[] txtTeamLost;
    TextView[] txtTeamGoalsFor;
    TextView[] txtTeamGoalsAgainst;
    TextView[] txtTeamGoalsDiff;
    TextView[] txtTeamPoints;
    TextView txtTeamPos;
    /**
     * Counts every entry in teamsArrayList, including a "Ghost" entry if one is present.
     */
    int numberOfTeams;
    /**
     * Team count without the "Ghost" entry; only this count is used to place the red band at the
     * bottom of the shown rows.
     */
    int realNumberOfTeams;
    /**
     * Played, won, drawn, lost, goals for, goals against, goal difference and points per team;
     * they stay zero until loadPreferences fills them.
     */
    int[] teamP;
    int[] teamW;
    int[] teamD;
    int[] teamL;
    int[] teamGF;
    int[] teamGA;
    int[] teamGD;
    int[] teamPts;
    int j = 0;
    /**
     * Holds the team index of the row addTableRow is building, taken from sortIndex for the
     * current rank.
     */
    int p = 0;
    /**
     * Number of rows coloured green at the top, then yellow after them, then red at the bottom of
     * the shown table.
     */
    int greenChoice;
    int yellowChoice;
    int redChoice;
    /**
     * Maps rank to team index: sortIndex[0] is the position in teamsArrayList of the top team.
     */
    int sortIndex[];

    TableLayout table;

    private static final String TAG = "LeagueTableTabActivity";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.tab_leaguetable, container, false);

        table = view.findViewById(R.id.leaguetable);

        // try to get the extra sent over
        try {
            // All four reads share one try, so a failure part-way leaves the remaining choices at
            // zero; a null teamsArrayList then fails at size() below.
            teamsArrayList = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("teams-entered");
            greenChoice = getActivity().getIntent().getExtras().getInt("green-choice");
            yellowChoice = getActivity().getIntent().getExtras().getInt("yellow-choice");
            redChoice = getActivity().getIntent().getExtras().getInt("red-choice");
        } catch (Exception e) {
            e.printStackTrace();
        }

        numberOfTeams = teamsArrayList.size();
        // The "Ghost" entry takes part in sorting like any team but is never shown, so the red
        // band is measured from the real team count.
        if (teamsArrayList.contains("Ghost")) {
            realNumberOfTeams = numberOfTeams - 1;
        } else {
            realNumberOfTeams = numberOfTeams;
        }

        // All stats start at zero, so every team ties on everything and the first sort keeps the
        // list order.
        teamP = new int[numberOfTeams];
        teamW = new int[numberOfTeams];
        teamD = new int[numberOfTeams];
        teamL = new int[numberOfTeams];
        teamGF = new int[numberOfTeams];
        teamGA = new int[numberOfTeams];
        teamGD = new int[numberOfTeams];
        teamPts = new int[numberOfTeams];

        // Must run before addTableRow, which reads sortIndex to choose the order of rows.
        sortTable();

        addTableRow();

        return view;

    }

    /**
     * Builds one row per team in rank order, writing each team's views into the arrays at its team
     * index p, and appends each row to the end of the table.
     */
    public void addTableRow() {

        TableRow.LayoutParams txtParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT);

        txtTeamName = new TextView[numberOfTeams];
        txtTeamPlayed = new TextView[numberOfTeams];
        txtTeamWins = new TextView[numberOfTeams];
        txtTeamDrawns = new TextView[numberOfTeams];
        txtTeamLost = new TextView[numberOfTeams];
        txtTeamGoalsFor = new TextView[numberOfTeams];
        txtTeamGoalsAgainst = new TextView[numberOfTeams];
        txtTeamGoalsDiff = new TextView[numberOfTeams];
        txtTeamPoints = new TextView[numberOfTeams];
        // Only the first nine separators are created and added, one between each pair of the ten
        // columns.
        vertLine = new TextView[10];
        // zero-based position of the next row that is actually shown
        int pos = 0;
        for (int i = 0; i < numberOfTeams; i++) {

            if(sortIndex != null) {
                p = sortIndex[i];
            }

            final TableRow tr = new TableRow(getActivity());

            // Indexed by team index p, not by rank, so txtTeamName[k] always belongs to
            // teamsArrayList.get(k).
            txtTeamName[p] = new TextView(getActivity());
            txtTeamName[p].setText(teamsArrayList.get(p));
            txtTeamName[p].setTextColor(Color.parseColor("#000000"));
            txtTeamName[p].setPadding(8, 6, 0, 6);

            txtTeamPlayed[p] = new TextView(getActivity());
            txtTeamPlayed[p].setText(String.valueOf(teamP[p]));
            txtTeamPlayed[p].setTextColor(Color.parseColor("#000000"));
            txtTeamPlayed[p].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamWins[p] = new TextView(getActivity());
            txtTeamWins[p].setText(String.valueOf(teamW[p]));
            txtTeamWins[p].setTextColor(Color.parseColor("#000000"));
            txtTeamWins[p].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamDrawns[p] = new TextView(getActivity());
            txtTeamDrawns[p].setText(String.valueOf(teamD[p]));
            txtTeamDrawns[p].setTextColor(Color.parseColor("#000000"));
            txtTeamDrawns[p].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamLost[p] = new TextView(getActivity());
            txtTeamLost[p].setText(String.valueOf(teamL[p]));
            txtTeamLost[p].setTextColor(Color.parseColor("#000000"));
            txtTeamLost[p].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamGoalsFor[p] = new TextView(getActivity());
            txtTeamGoalsFor[p].setText(String.valueOf(teamGF[p]));
            txtTeamGoalsFor[p].setTextColor(Color.parseColor("#000000"));
            txtTeamGoalsFor[p].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamGoalsAgainst[p] = new TextView(getActivity());
            txtTeamGoalsAgainst[p].setText(String.valueOf(teamGA[p]));
            txtTeamGoalsAgainst[p].setTextColor(Color.parseColor("#000000"));
            txtTeamGoalsAgainst[p].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamGoalsDiff[p] = new TextView(getActivity());
            txtTeamGoalsDiff[p].setText(String.valueOf(teamGD[p]));
            txtTeamGoalsDiff[p].setTextColor(Color.parseColor("#000000"));
            txtTeamGoalsDiff[p].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamPoints[p] = new TextView(getActivity());
            txtTeamPoints[p].setText(String.valueOf(teamPts[p]));
            txtTeamPoints[p].setTextColor(Color.parseColor("#000000"));
            txtTeamPoints[p].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamPos = new TextView(getActivity());
            // Shown positions are one-based while pos is zero-based.
            txtTeamPos.setText(String.valueOf(pos + 1));
            txtTeamPos.setTextColor(Color.parseColor("#000000"));
            txtTeamPos.setGravity(Gravity.CENTER_HORIZONTAL);

            // New separators are made for every row because an Android View can only be attached
            // to one parent at a time.
            for (j = 0; j < 9; j++) {
                vertLine[j] = new TextView(getActivity());
                vertLine[j].setBackgroundColor(Color.parseColor("#80808080"));
                vertLine[j].setWidth(1);
                vertLine[j].setLayoutParams(txtParams);
            }

            // The "Ghost" entry gets views built but no row, and pos is not advanced for it.
            if (!txtTeamName[p].getText().equals("Ghost")) {
                // The tag records the row's zero-based shown position.
                tr.setTag(pos);
                tr.addView(txtTeamPos);
                tr.addView(vertLine[0]);
                tr.addView(txtTeamName[p]);
                tr.addView(vertLine[1]);
                tr.addView(txtTeamPlayed[p]);
                tr.addView(vertLine[2]);
                tr.addView(txtTeamWins[p]);
                tr.addView(vertLine[3]);
                tr.addView(txtTeamDrawns[p]);
                tr.addView(vertLine[4]);
                tr.addView(txtTeamLost[p]);
                tr.addView(vertLine[5]);
                tr.addView(txtTeamGoalsFor[p]);
                tr.addView(vertLine[6]);
                tr.addView(txtTeamGoalsAgainst[p]);
                tr.addView(vertLine[7]);
                tr.addView(txtTeamGoalsDiff[p]);
                tr.addView(vertLine[8]);
                tr.addView(txtTeamPoints[p]);

                // gives green border to positions that satisfy this condition
                if (greenChoice > pos) {
                    tr.setBackgroundResource(R.drawable.border_filled_green);
                }
                // gives yellow border to positions that satisfy this condition, but the green choice one is prioritized
                else if (greenChoice + yellowChoice > pos && yellowChoice != 0) {
                    tr.setBackgroundResource(R.drawable.border_filled_yellow);
                }
                // gives red border to positions that satisfy this condition, but the green and yellow choices are prioritized
                else if (realNumberOfTeams - redChoice <= pos) {
                    tr.setBackgroundResource(R.drawable.border_filled_red);
                } else {
                    tr.setBackgroundResource(R.drawable.top_bottom_border);
                }

                table.addView(tr);
                pos++;
            } else {
                Log.i("Away or home ghost", "--");
            }
        }

    }


    /**
     * Removes rows from the end until only the table's first child, at index 0, remains, so
     * addTableRow can append a fresh set.
     */
    public void removeAllTableRows() {
        while (table.getChildCount() > 1) {
            table.removeView(table.getChildAt(table.getChildCount() - 1));
        }
    }

    // functions to check the arraylist for duplicate values
    public static <T> List getDuplicate(Collection<T> list) {

        // Collects every repeated occurrence, so a value seen three times is listed twice: [3, 3,
        // 3, 1] gives [3, 3].
        final List duplicatedObjects = new ArrayList();
        // The overridden add checks membership before inserting, so any element already in the set
        // is recorded before super.add rejects it.
        Set<T> set = new HashSet<T>() {
            @Override
            public boolean add(T e) {
                if (contains(e)) {
                    duplicatedObjects.add(e);
                }
                return super.add(e);
            }
        };
        for (T t : list) {
            set.add(t);
        }
        return duplicatedObjects;
    }

    // functions to check the arraylist for duplicate values
    public static <T> boolean hasDuplicate(Collection<T> list) {
        // True when at least one element appears more than once.
        return !getDuplicate(list).isEmpty();
    }

    // sorts the team names for the league table based off teams points, goal difference and goals for.
    public void sortTable() {

        // Copies points into a list and sorts it descending, so sortPointsArrayList.get(a) is the
        // points total that rank a must have.
        ArrayList<Integer> sortPointsArrayList = new ArrayList<>();
        ArrayList<Integer> sortGD = new ArrayList<>();
        ArrayList<Integer> sortGF = new ArrayList<>();
        sortIndex = new int[numberOfTeams];
        int[] indexPointers = new int[numberOfTeams];
        int[] resultIndex = new int[numberOfTeams];
        int i;

        for (i = 0; i < numberOfTeams; i++) {
            sortPointsArrayList.add(teamPts[i]);
        }

        for (i = 0; i < numberOfTeams; i++) {
            sortGD.add(teamGD[i]);
        }

        for (i = 0; i < numberOfTeams; i++) {
            sortGF.add(teamGF[i]);
        }


        Arrays.fill(resultIndex, 0);


        Collections.sort(sortPointsArrayList, Collections.reverseOrder());


        // flags used while assigning the sorted positions
        boolean[] indexStatus = new boolean[numberOfTeams];
        Arrays.fill(indexStatus, false);

        boolean[] indexPullStatus = new boolean[numberOfTeams];
        Arrays.fill(indexPullStatus, false);

        boolean[] repeatedVal = new boolean[numberOfTeams];
        Arrays.fill(repeatedVal, false);

        boolean[] complete = new boolean[numberOfTeams];
        Arrays.fill(complete, true);


        List dupeItemList = null;
        int[] dupeItemArray;


        // Only teams sharing a points total need tie-breaking; a team with a unique total stays
        // unflagged and is placed directly.
        if (hasDuplicate(sortPointsArrayList)) {

            dupeItemList = getDuplicate(sortPointsArrayList);

            dupeItemArray = new int[dupeItemList.size()];

            for(i = 0; i < dupeItemList.size(); i++) {
                dupeItemArray[i] = (int) dupeItemList.get(i);
            }

            Log.i("dupe item array", Arrays.toString(dupeItemArray));

            int z;
            // Flags every team whose points equal any duplicated value, so all members of each tie
            // are marked once.
            for (z = 0; z < dupeItemArray.length; z++) {
                for (int index = 0; index < numberOfTeams; index++) {
                    if (dupeItemArray[z] == teamPts[index]) {
                        if (!repeatedVal[index]) {
                            repeatedVal[index] = true;
                            Log.i("d: " + z + " index " + index, " :e");
                            Log.i("Repeated Numbers: ", Arrays.toString(repeatedVal));
                        }
                    }
                }
            }

        }

        int a;
        int b;
        int c;
        // For each rank a, scans teams with the matching points total and places the first one
        // that is unplaced and not still tied. Example: points [3, 6, 3] and GD [1, 0, 2] give
        // sorted points [6, 3, 3] and sortIndex [1, 2, 0].
        for (a = 0; a < numberOfTeams; a++) {
            for (b = 0; b < numberOfTeams; b++) {
                // The Integer from the list is unboxed, so this compares values rather than object
                // identity.
                if (sortPointsArrayList.get(a) == teamPts[b]) {
                    indexPointers[a] = b;
                    Log.i("VALUES: B->" + a + " C-> " + b + " -<", "--");
                    int repeated = 0;
                    int pull = 1;

                    // A tied team is re-scored from zero on each visit against whichever rivals
                    // are still unresolved.
                    if (repeatedVal[indexPointers[a]]) {

                        complete[indexPointers[a]] = false;
                        resultIndex[b] = 0;
                        // repeated is incremented once per iteration of c, so it always equals c
                        // and names the rival being compared.
                        for (c = 0; c < numberOfTeams; c++) {
                            // Only unresolved teams count as rivals; once a team is placed its
                            // repeatedVal is cleared and it drops out of later comparisons.
                            if (repeatedVal[c]) {
                                if(repeated != b) {
                                    // A better goal difference scores +1 and a worse one scores
                                    // -3; pull counts the rivals with the same points.
                                    if (teamGD[b] > teamGD[repeated] && teamPts[b] == teamPts[repeated]) {
                                        Log.i("Index: " + b + " " + teamGD[b] + " > " + teamGD[repeated] + " " + repeated, "--");
                                        resultIndex[b]++;
                                        pull++;
                                    } else if (teamGD[b] < teamGD[repeated] && teamPts[b] == teamPts[repeated]) {
                                        Log.i("Index: " + b + " " + teamGD[b] + " < " + teamGD[repeated] + " " + repeated, "--");
                                        resultIndex[b]-=3;
                                        pull++;
                                    } else if (teamGD[b] == teamGD[repeated] && teamPts[b] == teamPts[repeated]) {
                                        Log.i("Index: " + b + " " + teamGD[b] + " = " + teamGD[repeated] + " " + repeated, "--");
                                        // Goals for decide only when goal difference is level.
                                        if (teamGF[b] > teamGF[repeated] && teamPts[b] == teamPts[repeated]) {
                                            Log.i("Index: " + b + " " + teamGF[b] + " > " + teamGF[repeated] + " " + repeated, "--");
                                            resultIndex[b]++;
                                            pull++;
                                        } else if (teamGF[b] < teamGF[repeated] && teamPts[b] == teamPts[repeated]) {
                                            Log.i("Index: " + b + " " + teamGF[b] + " < " + teamGF[repeated] + " " + repeated, "--");
                                            resultIndex[b]-=3;
                                            pull++;
                                        } else if (teamGF[b] == teamGF[repeated] && teamPts[b] == teamPts[repeated]) {
                                            Log.i("Index: " + b + " " + teamGF[b] + " = " + teamGF[repeated] + " " + repeated, "--");
                                            resultIndex[b]++;
                                            pull++;
                                        }
                                    }
                                }
                            }
                            repeated++;
                        }

                        // Since pull - 1 is the rival count, wins minus three times losses equals
                        // it only when there are no losses. Example: two rivals, one win and one
                        // loss gives 1 - 3 = -2, which is not 2, so the team stays unresolved.
                        if (resultIndex[b] == pull - 1) {
                            complete[b] = true;
                            repeatedVal[b] = false;
                        }

                        Log.i("teamsCount", String.valueOf(pull));
                        Log.i("resultIndex", Arrays.toString(resultIndex));

                    }

                    // A team is placed only when this rank is still open, the team is not placed,
                    // and it has cleared every tie.
                    if (indexPointers[a] == b && !indexStatus[b] && !indexPullStatus[a] && !repeatedVal[b] && complete[b]) {
                        sortIndex[a] = b;
                        indexStatus[b] = true;
                        indexPullStatus[a] = true;
                        Log.i("#sortIndex", Arrays.toString(sortIndex));
                        // Stops scanning so that each rank receives exactly one team.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Acts only while the fragment is visible. On showing, it loads, clears, re-sorts and rebuilds
     * in that order, because sorting reads the loaded stats and the old rows must go first to
     * avoid duplicates.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible()) {
            if (isVisibleToUser) {
                Log.i("Moved to League Table!", "@@@");
                // load preferences
                loadPreferences();
                removeAllTableRows();
                sortTable();
                addTableRow();

            } else if (!isVisibleToUser) {
                // save preferences
                Log.i("Switched tabs", "---");
                // Saves the current stats when the user leaves this tab.
                savePreferences();
                Log.i("Teams Played",Arrays.toString(teamP));
                Log.i("Teams Wins",Arrays.toString(teamW));
                Log.i("Teams Draws",Arrays.toString(teamD));
                Log.i("Teams Lost",Arrays.toString(teamL));
                Log.i("Teams GF",Arrays.toString(teamGF));
                Log.i("Teams GA",Arrays.toString(teamGA));
                Log.i("Teams GD",Arrays.toString(teamGD));
                Log.i("Teams Pts",Arrays.toString(teamPts));
            }
        }
    }

    public void loadPreferences() {


        // Uses the same preferences file name and keys as savePreferences.
        SharedPreferences preferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

        ArrayList<String> currentTeamP = new ArrayList<>();
        ArrayList<String> currentTeamW = new ArrayList<>();
        ArrayList<String> currentTeamD = new ArrayList<>();
        ArrayList<String> currentTeamL = new ArrayList<>();
        ArrayList<String> currentTeamGF = new ArrayList<>();
        ArrayList<String> currentTeamGA = new ArrayList<>();
        ArrayList<String> currentTeamGD = new ArrayList<>();
        ArrayList<String> currentTeamPts = new ArrayList<>();

            try {
                // When a key is absent, the default is a serialized empty list; a failed
                // deserialize leaves that list empty as well.
                currentTeamP = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("team-played", ObjectSerializer.serialize(new ArrayList<>())));
                currentTeamW = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("team-wins", ObjectSerializer.serialize(new ArrayList<>())));
                currentTeamD = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("team-draws", ObjectSerializer.serialize(new ArrayList<>())));
                currentTeamL = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("team-lost", ObjectSerializer.serialize(new ArrayList<>())));
                currentTeamGF = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("team-GF", ObjectSerializer.serialize(new ArrayList<>())));
                currentTeamGA = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("team-GA", ObjectSerializer.serialize(new ArrayList<>())));
                currentTeamGD = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("team-GD", ObjectSerializer.serialize(new ArrayList<>())));
                currentTeamPts = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("team-pts", ObjectSerializer.serialize(new ArrayList<>())));
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Each stored list must hold at least numberOfTeams numeric strings, or get or parseInt
        // throws here.
        for(int i = 0; i < numberOfTeams; i++) {
            teamP[i] = Integer.parseInt(currentTeamP.get(i));
            teamW[i] = Integer.parseInt(currentTeamW.get(i));
            teamD[i] = Integer.parseInt(currentTeamD.get(i));
            teamL[i] = Integer.parseInt(currentTeamL.get(i));
            teamGF[i] = Integer.parseInt(currentTeamGF.get(i));
            teamGA[i] = Integer.parseInt(currentTeamGA.get(i));
            teamGD[i] = Integer.parseInt(currentTeamGD.get(i));
            teamPts[i] = Integer.parseInt(currentTeamPts.get(i));
        }

        Log.i("Teams Played",Arrays.toString(teamP));
        Log.i("Teams Wins",Arrays.toString(teamW));
        Log.i("Teams Draws",Arrays.toString(teamD));
        Log.i("Teams Lost",Arrays.toString(teamL));
        Log.i("Teams GF",Arrays.toString(teamGF));
        Log.i("Teams GA",Arrays.toString(teamGA));
        Log.i("Teams GD",Arrays.toString(teamGD));
        Log.i("Teams Pts",Arrays.toString(teamPts));

    }

    /**
     * Stores each stat array as a serialized list of decimal strings, one key per statistic, in
     * team-index order.
     */
    public void savePreferences() {

        SharedPreferences preferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

        // These locals shadow the int array fields, which are therefore read through this. below.
        ArrayList<String> teamP = new ArrayList<>();
        ArrayList<String> teamW = new ArrayList<>();
        ArrayList<String> teamD = new ArrayList<>();
        ArrayList<String> teamL = new ArrayList<>();
        ArrayList<String> teamGF = new ArrayList<>();
        ArrayList<String> teamGA = new ArrayList<>();
        ArrayList<String> teamGD = new ArrayList<>();
        ArrayList<String> teamPts = new ArrayList<>();

        for (int i = 0; i < numberOfTeams; i++) {
            teamP.add(String.valueOf(this.teamP[i]));
            teamW.add(String.valueOf(this.teamW[i]));
            teamD.add(String.valueOf(this.teamD[i]));
            teamL.add(String.valueOf(this.teamL[i]));
            teamGF.add(String.valueOf(this.teamGF[i]));
            teamGA.add(String.valueOf(this.teamGA[i]));
            teamGD.add(String.valueOf(this.teamGD[i]));
            teamPts.add(String.valueOf(this.teamPts[i]));
        }

        try {
            // Each key is committed by its own apply call, so a failure part-way leaves the
            // earlier keys already written.
            preferences.edit().putString("team-played", ObjectSerializer.serialize(teamP)).apply();
            preferences.edit().putString("team-wins", ObjectSerializer.serialize(teamW)).apply();
            preferences.edit().putString("team-draws", ObjectSerializer.serialize(teamD)).apply();
            preferences.edit().putString("team-lost", ObjectSerializer.serialize(teamL)).apply();
            preferences.edit().putString("team-GF", ObjectSerializer.serialize(teamGF)).apply();
            preferences.edit().putString("team-GA", ObjectSerializer.serialize(teamGA)).apply();
            preferences.edit().putString("team-GD", ObjectSerializer.serialize(teamGD)).apply();
            preferences.edit().putString("team-pts", ObjectSerializer.serialize(teamPts)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
