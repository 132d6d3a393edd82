/*
 * Shows a league table tab as a fragment. onCreateView reads the team names, the group layout and
 * the zone counts from the host activity's intent. Each time the tab becomes visible, the per-team
 * statistics are loaded from shared preferences, the old rows are removed, teams are ranked and
 * the rows are rebuilt group by group. When the tab is hidden, the statistics arrays are written
 * back under the same preference keys. All methods share parallel int arrays indexed by a team's
 * position in teamsArrayList, so team i's stats sit at index i in every array.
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

public class TournamentTableTabActivity extends Fragment {

    private static final String TAG = "TournamentTableTabActivity";

    TableLayout table;
    TextView txtTeamPos;
    /**
     * Loop counter for the divider views built in addTableRow, kept as a field rather than a
     * local.
     */
    int j = 0;
    /**
     * Team index of the row being built. It starts at 0 and keeps its last value between
     * iterations, and it is replaced from groupSortIndex only once sortIndex exists.
     */
    int p = 0;

    TextView[] txtTeamName; TextView[] txtTeamPlayed; TextView[] txtTeamWins; TextView[] txtTeamDrawns; TextView[] txtTeamLost;
    TextView[] txtTeamGoalsFor; TextView[] txtTeamGoalsAgainst; TextView[] txtTeamGoalsDiff; TextView[] txtTeamPoints; TextView[] vertLine;

    /**
     * Per-team stats parallel to teamsArrayList, loaded from the keys team-played, team-wins,
     * team-draws, team-lost, team-GF, team-GA, team-GD and team-pts in that order.
     */
    int[] teamP; int[] teamW; int[] teamD; int[] teamL; int[] teamGF; int[] teamGA; int[] teamGD; int[] teamPts;

    int numberOfTeams;
    /**
     * numberOfTeams less one when the team list contains an entry named Ghost.
     */
    int realNumberOfTeams;

    /**
     * Row counts per group for the coloured zones; see the zone test near the end of addTableRow
     * for how each is applied.
     */
    int greenChoice; int yellowChoice; int redChoice;
    ArrayList<String> teamsArrayList;

    /**
     * Maps rank to team index across all teams, so sortIndex[0] is the team with the most points
     * after tie-breaks.
     */
    int[] sortIndex;
    /**
     * The same team indices regrouped so each group's teams fill a contiguous block of
     * teamsPerGroup entries, in rank order within the block.
     */
    int[] groupSortIndex;
    /**
     * Exclusive end index of each group's block of team indices, so group g spans groups[g] -
     * teamsPerGroup up to groups[g].
     */
    int[] groups;
    int teamsPerGroup;
    int numberOfGroups;

    /**
     * Appends, for each group, a heading (except before the first group) and one row per non-Ghost
     * team in ranked order. It reads groupSortIndex, so sortTable must run first, and its
     * numberOfGroups * teamsPerGroup slots must not exceed numberOfTeams.
     */
    public void addTableRow(){

        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);

        // The arrays are new on every rebuild, and each slot is indexed by the team index p, not
        // by the row.
        txtTeamName = new TextView[numberOfTeams];
        txtTeamPlayed = new TextView[numberOfTeams];
        txtTeamWins = new TextView[numberOfTeams]; txtTeamDrawns = new TextView[numberOfTeams]; txtTeamLost = new TextView[numberOfTeams];
        txtTeamGoalsFor = new TextView[numberOfTeams]; txtTeamGoalsAgainst = new TextView[numberOfTeams]; txtTeamGoalsDiff = new TextView[numberOfTeams];
        // vertLine holds the dividers of the row currently being built; they are recreated for
        // each row below.
        txtTeamPoints = new TextView[numberOfTeams]; vertLine = new TextView[10];

        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0,5,0,5);

        for (int g = 0; g < numberOfGroups; g++){
            // The first group gets no heading here; each later group gets an inflated row labelled
            // Group B, Group C and so on through H.
            if (g > 0){
                LayoutInflater inflater;
                View layout;
                inflater = getActivity().getLayoutInflater();
                // Inflate the layout
                layout = inflater.inflate(R.layout.layout_league_table_row, null, true);
                TextView group = layout.findViewById(R.id.group);
                String groupName;

                if (g == 0){
                    groupName = "A";
                } else if (g == 1){
                    groupName = "B";
                } else if (g == 2){
                    groupName = "C";
                } else if (g == 3){
                    groupName = "D";
                } else if (g == 4){
                    groupName = "E";
                } else if (g == 5){
                    groupName = "F";
                } else if (g == 6){
                    groupName = "G";
                } else if (g == 7){
                    groupName = "H";
                } else {
                    groupName = "A";
                }
                group.setText("Group " + groupName);
                table.addView(layout);
            }

            int pos = 0; //Added due to correctly increment when including ghost or not

            for (int i = 0; i < teamsPerGroup; i++){
                int in;

                // in is the slot in groupSortIndex: the group's start offset plus i. With
                // teamsPerGroup 4, g 2 and i 1, groups[2] is 12, so in = 1 + 12 - 4 = 9.
                if (g > 0){
                    in = i + groups[g] - teamsPerGroup;
                } else {
                    in = i;
                }

                // sortIndex is only set by sortTable; until then p keeps its previous value.
                if (sortIndex != null){
                    p = groupSortIndex[in];
                }

                // Every view is created anew for each row, because an Android view can be attached
                // to only one parent.
                TableRow row = new TableRow(getActivity());
                txtTeamName[p] = new TextView(getActivity());
                txtTeamName[p].setText(teamsArrayList.get(p));
                txtTeamName[p].setTextColor(Color.parseColor("#000000"));
                txtTeamName[p].setPadding(8,6,0,6);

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
                // The shown position comes from pos, which counts only rows actually added to the
                // table.
                txtTeamPos.setText(String.valueOf(pos + 1));
                txtTeamPos.setTextColor(Color.parseColor("#000000"));
                txtTeamPos.setGravity(Gravity.CENTER_HORIZONTAL);

                // Nine one-pixel grey dividers go between the ten cells. New ones are made per row
                // because the previous row's dividers already have a parent.
                j = 0;
                while (j < 9) {
                    vertLine[j] = new TextView(getActivity());
                    vertLine[j].setBackgroundColor(Color.parseColor("#80808080"));
                    vertLine[j].setWidth(1);
                    vertLine[j].setLayoutParams(rowParams);
                    j++;
                }

                // A team named Ghost gets no row and does not advance pos, so the positions of the
                // remaining teams stay consecutive.
                if (txtTeamName[p].getText().equals("Ghost")){
                    Log.i("Away or home ghost", "--");
                } else {
                    // The tag records the slot in groupSortIndex, not the team index.
                    row.setTag(in);
                    row.addView(txtTeamPos); //0
                    row.addView(vertLine[0]); //1
                    row.addView(txtTeamName[p]); //2
                    row.addView(vertLine[1]); //3
                    row.addView(txtTeamPlayed[p]); //4
                    row.addView(vertLine[2]); //5
                    row.addView(txtTeamWins[p]); //6
                    row.addView(vertLine[3]); //7
                    row.addView(txtTeamDrawns[p]); //8
                    row.addView(vertLine[4]); //9
                    row.addView(txtTeamLost[p]); //10
                    row.addView(vertLine[5]); //11
                    row.addView(txtTeamGoalsFor[p]); //12
                    row.addView(vertLine[6]); //13
                    row.addView(txtTeamGoalsAgainst[p]); //14
                    row.addView(vertLine[7]); //15
                    row.addView(txtTeamGoalsDiff[p]); //16
                    row.addView(vertLine[8]); //17
                    row.addView(txtTeamPoints[p]); //18

                    // in - (groups[g] - teamsPerGroup) equals i, the slot within the group, which
                    // counts any Ghost slot. Checks run in order, so green beats yellow and both
                    // beat red. With teamsPerGroup 4 and green, yellow and red all 1, slot 0 is
                    // green, slot 1 yellow, slot 2 plain and slot 3 red, since 4 - 1 <= 3.
                    if (greenChoice > in - (groups[g] - teamsPerGroup)){
                        row.setBackgroundResource(R.drawable.border_filled_green);
                    } else if ((greenChoice + yellowChoice > in - (groups[g] - teamsPerGroup)) && yellowChoice != 0){
                        row.setBackgroundResource(R.drawable.border_filled_yellow);
                    } else if ((teamsPerGroup - redChoice) <= in - (groups[g] - teamsPerGroup)){
                        row.setBackgroundResource(R.drawable.border_filled_red);
                    } else {
                        row.setBackgroundResource(R.drawable.top_bottom_border);
                    }

                    table.addView(row);
                    pos++;
                }
            }
        }
    }

    /**
     * Removes children from the end until one is left, so the table's first child survives each
     * rebuild while every added heading and team row is removed.
     */
    public void removeAllTableRows(){
        while (table.getChildCount() > 1){
            table.removeView(table.getChildAt(table.getChildCount() - 1));
        }
    }

    /**
     * Returns one entry for each repeated occurrence, using an anonymous HashSet whose add records
     * an element that is already present before adding it. For [6, 6, 6, 3] it returns [6, 6]; an
     * empty or repeat-free collection gives an empty list.
     */
    public static <T> List getDuplicate(Collection<T> list) {

        final List duplicatedObjects = new ArrayList();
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
    /**
     * True when at least one element occurs more than once; it builds the full duplicate list to
     * decide.
     */
    public static <T> boolean hasDuplicate(Collection<T> list){

        return !getDuplicate(list).isEmpty();
    }

    /**
     * Ranks all teams by points, then goal difference, then goals for, into sortIndex, and then
     * regroups that order into groupSortIndex. Each rank i takes a team whose points equal the
     * i-th highest. A tied team takes the rank only when no other still-unplaced team with the
     * same points beats it.
     */
    public void sortTable(){

        ArrayList<Integer> sortPointsArrayList = new ArrayList<>();

        sortIndex  = new int[numberOfTeams];
        groupSortIndex  = new int[numberOfTeams];
        // indexPointers[i] records the last team scanned whose points matched rank i.
        int indexPointers[] = new int[numberOfTeams];

        // resultIndex[j] scores team j against its tied rivals: +1 for each rival it beats or
        // fully equals, -3 for each rival that beats it.
        int resultIndex[] = new int[numberOfTeams];

        for (int s = 0; s < numberOfTeams; s++){
            sortPointsArrayList.add(teamPts[s]);
            resultIndex[s] = 0;
        }

        // sortPointsArrayList is the rank-ordered points list. Rank i must be filled by a team
        // whose points equal sortPointsArrayList.get(i).
        Collections.sort(sortPointsArrayList, Collections.reverseOrder());

        boolean sortedTeam[] = new boolean[numberOfTeams];
        Arrays.fill(sortedTeam, false);

        boolean sortedRank[] = new boolean[numberOfTeams];
        Arrays.fill(sortedRank, false);

        // Marks teams whose points are shared with another team and that have not been placed yet.
        boolean repeat[] = new boolean[numberOfTeams];
        Arrays.fill(repeat, false);

        // True for teams free to be placed; a tied team is set false until it wins its comparison.
        boolean complete[] = new boolean[numberOfTeams];
        Arrays.fill(complete, true);

        if (hasDuplicate(sortPointsArrayList)){
            List dupeItemList = getDuplicate(sortPointsArrayList);
            int dupeItemArray[] = new int[dupeItemList.size()];
            for (int s = 0; s < dupeItemList.size(); s++){
                dupeItemArray[s] = (int) dupeItemList.get(s);
            }
            Log.i("dupe item array", Arrays.toString(dupeItemArray));

            // Every team whose points appear in the duplicate list is flagged, so all members of
            // each tie are marked, not only the later occurrences.
            for (int d = 0; d < dupeItemArray.length; d++){
                for (int e = 0; e < numberOfTeams; e++){
                    if (dupeItemArray[d] == teamPts[e] && !repeat[e]){
                        repeat[e] = true; // VERY IMPORTANT equality
                        Log.i("d: " + d + " index " + e, " :e");
                        Log.i("Repeated Numbers: ", Arrays.toString(repeat));
                    }
                }
            }
        }

        // For each rank, teams are scanned in index order for a points match. The j here is a
        // local that hides the field j.
        for (int i = 0; i < numberOfTeams; i++){
            for (int j = 0; j < numberOfTeams; j++){
                // sortPointsArrayList holds Integer, so this unboxes and compares values, not
                // references.
                if (sortPointsArrayList.get(i) == (teamPts[j])){

                    indexPointers[i] = j;
                    Log.i("VALUES: B->" + i + " C-> " + j + " -<", "--");

                    // A tied team is re-scored from zero against every other still-flagged team.
                    // Teams already placed had repeat cleared, so they drop out of the comparison.
                    if (repeat[j]){

                        complete[j] = false;
                        resultIndex[j] = 0;

                        int teamsCount = 1;
                        int y = 0;

                        // y advances together with x, so y always equals x inside the body.
                        for (int x = 0; x < repeat.length; x++){

                            if (repeat[x]){
                                if (y != j){
                                    // Goal difference decides first; goals for is compared only
                                    // when goal difference is equal.
                                    if (teamGD[j] > teamGD[y] && teamPts[j] == teamPts[y]){
                                        Log.i("Index: " + j + " " + teamGD[j] + " > " + teamGD[y] + " " + y, "--");
                                        resultIndex[j]++;
                                        teamsCount++;
                                    } else if (teamGD[j] < teamGD[y] && teamPts[j] == teamPts[y]){
                                        Log.i("Index: " + j + " " + teamGD[j] + " < " + teamGD[y] + " " + y, "--");
                                        resultIndex[j] = resultIndex[j] - 3;
                                        teamsCount++;
                                    } else if (teamGD[j] == teamGD[y] && teamPts[j] == teamPts[y]){
                                        Log.i("Index: " + j + " " + teamGD[j] + " = " + teamGD[y] + " " + y, "--");

                                        if (teamGF[j] > teamGF[y] && teamPts[j] == teamPts[y]){
                                            Log.i("Index: " + j + " " + teamGF[j] + " > " + teamGF[y] + " " + y, "--");
                                            resultIndex[j]++;
                                            teamsCount++;
                                        } else if (teamGF[j] < teamGF[y] && teamPts[j] == teamPts[y]){
                                            Log.i("Index: " + j + " " + teamGF[j] + " < " + teamGF[y] + " " + y, "--");
                                            resultIndex[j] = resultIndex[j] - 3;
                                            teamsCount++;
                                        } else if (teamGF[j] == teamGF[y] && teamPts[j] == teamPts[y]){
                                            // A full tie counts as a win for both sides, so
                                            // whichever of the two comes first in index order is
                                            // placed first.
                                            Log.i("Index: " + j + " " + teamGF[j] + " = " + teamGF[y] + " " + y, "--");
                                            teamsCount++;
                                            resultIndex[j]++;
                                        }
                                    }
                                }
                            }
                            y++;
                        }

                        // The score equals teamsCount - 1 only when j lost no comparison, since a
                        // -3 cannot be made up. Example with points [6, 6, 3] and GD [2, 5, 0]: at
                        // rank 0, team 0 scores -3 and waits, while team 1 scores 1 = 2 - 1 and is
                        // placed. At rank 1, team 0 has no flagged rival left and scores 0 = 1 -
                        // 1. Team 2 fills rank 2, giving sortIndex [1, 0, 2].
                        if (resultIndex[j] == teamsCount-1){
                            complete[j] = true;
                            repeat[j] = false;
                        }
                        Log.i("teamsCount", String.valueOf(teamsCount));
                        Log.i("resultIndex", Arrays.toString(resultIndex));
                    }

                    // sortedTeam stops a team from taking two ranks, and sortedRank stops a rank from
                    // being filled twice. The break moves on to the next rank once one team is
                    // placed.
                    if (indexPointers[i] == j && !sortedTeam[j] && !sortedRank[i] && !repeat[j] && complete[j]){
                        sortIndex[i] = j;
                        sortedTeam[j] = true; sortedRank[i] = true;
                        Log.i("#sortIndex", Arrays.toString(sortIndex));
                        break;
                    }
                }
            }
        }

        /*
            Order the sorted indexes group by group
         */

        int sortInd = 0;
        // Collects, group by group, the ranked team indices that fall in each group's range,
        // keeping their overall rank order. With teamsPerGroup 2, two groups and sortIndex [3, 0,
        // 2, 1], group 0 takes 0 then 1 and group 1 takes 3 then 2, so groupSortIndex is [0, 1, 3,
        // 2].
        for (int k = 0; k < numberOfGroups; k++){
            for (int i = 0; i < numberOfTeams; i++){
                int value = sortIndex[i];
                if (value >= groups[k] - teamsPerGroup){
                    if (value < groups[k]){
                        groupSortIndex[sortInd] = value;
                        sortInd++;
                    }
                }
            }
        }
    }

    /**
     * Reads the eight serialized string lists from the app's private preferences and parses them
     * into the stat arrays. A missing key falls back to a serialized empty list, and each stored
     * list must hold at least numberOfTeams numeric strings, since index i is read for every team.
     */
    public void loadPreferences(){

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

        ArrayList<String> playedArrayList = new ArrayList<>();
        ArrayList<String> winArrayList = new ArrayList<>();
        ArrayList<String> drawArrayList = new ArrayList<>();
        ArrayList<String> lostArrayList = new ArrayList<>();
        ArrayList<String> goalsForArrayList = new ArrayList<>();
        ArrayList<String> goalsAgainstArrayList = new ArrayList<>();
        ArrayList<String> goalsDifferenceArrayList = new ArrayList<>();
        ArrayList<String> pointsArrayList = new ArrayList<>();

        // A failure while deserializing is only printed, and any list not yet reassigned stays
        // empty.
        try {
            playedArrayList = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-played", ObjectSerializer.serialize(new ArrayList<String>())));
            winArrayList = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-wins", ObjectSerializer.serialize(new ArrayList<String>())));
            drawArrayList = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-draws", ObjectSerializer.serialize(new ArrayList<String>())));
            lostArrayList = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-lost", ObjectSerializer.serialize(new ArrayList<String>())));
            goalsForArrayList = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-GF", ObjectSerializer.serialize(new ArrayList<String>())));
            goalsAgainstArrayList = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-GA", ObjectSerializer.serialize(new ArrayList<String>())));
            goalsDifferenceArrayList = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-GD", ObjectSerializer.serialize(new ArrayList<String>())));
            pointsArrayList = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-pts", ObjectSerializer.serialize(new ArrayList<String>())));
        } catch (Exception e){
            e.printStackTrace();
        }

        int i = 0;
        while (i < numberOfTeams){

            teamP[i] = Integer.parseInt(playedArrayList.get(i));
            teamW[i] = Integer.parseInt(winArrayList.get(i));
            teamD[i] = Integer.parseInt(drawArrayList.get(i));
            teamL[i] = Integer.parseInt(lostArrayList.get(i));
            teamGF[i] = Integer.parseInt(goalsForArrayList.get(i));
            teamGA[i] = Integer.parseInt(goalsAgainstArrayList.get(i));
            teamGD[i] = Integer.parseInt(goalsDifferenceArrayList.get(i));
            teamPts[i] = Integer.parseInt(pointsArrayList.get(i));

            i++;
        }

        Log.i("Teams Played", Arrays.toString(teamP));
        Log.i("Teams Wins", Arrays.toString(teamW));
        Log.i("Teams Draws", Arrays.toString(teamD));
        Log.i("Teams Lost", Arrays.toString(teamL));
        Log.i("Teams GF", Arrays.toString(teamGF));
        Log.i("Teams GA", Arrays.toString(teamGA));
        Log.i("Teams GD", Arrays.toString(teamGD));
        Log.i("Teams Pts", Arrays.toString(teamPts));

    }

    /**
     * Writes each stat array as a list of decimal strings, serialized under the same keys
     * loadPreferences reads, so a later load restores these values.
     */
    public void savePreferences(){

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

        ArrayList<String> teamPArrayList = new ArrayList<>();
        ArrayList<String> teamWArrayList = new ArrayList<>();
        ArrayList<String> teamDArrayList = new ArrayList<>();
        ArrayList<String> teamLArrayList = new ArrayList<>();
        ArrayList<String> teamGFArrayList = new ArrayList<>();
        ArrayList<String> teamGAArrayList = new ArrayList<>();
        ArrayList<String> teamGDArrayList = new ArrayList<>();
        ArrayList<String> teamPtsArrayList = new ArrayList<>();

        int i = 0;
        while (i < numberOfTeams){

            teamPArrayList.add(String.valueOf(teamP[i]));
            teamWArrayList.add(String.valueOf(teamW[i]));
            teamDArrayList.add(String.valueOf(teamD[i]));
            teamLArrayList.add(String.valueOf(teamL[i]));
            teamGFArrayList.add(String.valueOf(teamGF[i]));
            teamGAArrayList.add(String.valueOf(teamGA[i]));
            teamGDArrayList.add(String.valueOf(teamGD[i]));
            teamPtsArrayList.add(String.valueOf(teamPts[i]));

            i++;
        }

        try{

            // Each key gets its own edit and apply, which updates the in-memory preferences at
            // once and writes to disk asynchronously.
            sharedPreferences.edit().putString("team-played", ObjectSerializer.serialize(teamPArrayList)).apply();
            sharedPreferences.edit().putString("team-wins", ObjectSerializer.serialize(teamWArrayList)).apply();
            sharedPreferences.edit().putString("team-draws", ObjectSerializer.serialize(teamDArrayList)).apply();
            sharedPreferences.edit().putString("team-lost", ObjectSerializer.serialize(teamLArrayList)).apply();
            sharedPreferences.edit().putString("team-GF", ObjectSerializer.serialize(teamGFArrayList)).apply();
            sharedPreferences.edit().putString("team-GA", ObjectSerializer.serialize(teamGAArrayList)).apply();
            sharedPreferences.edit().putString("team-GD", ObjectSerializer.serialize(teamGDArrayList)).apply();
            sharedPreferences.edit().putString("team-pts", ObjectSerializer.serialize(teamPtsArrayList)).apply();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acts only when isVisible() is true, meaning the fragment is added and its view is shown, so
     * calls made before onCreateView do nothing. On becoming visible it reloads, clears, sorts and
     * rebuilds in that order: sorting needs the fresh points, and clearing first stops rows from
     * doubling up. On becoming hidden it saves the stats.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible()){
            if (isVisibleToUser){
                Log.i("Moved to League Table!", "@@@");
                loadPreferences();
                removeAllTableRows();
                sortTable();
                addTableRow();
            } else if (!isVisibleToUser) {
                Log.i("Switched tabs", "---");
                savePreferences();
                Log.i("Teams Played", Arrays.toString(teamP));
                Log.i("Teams Wins", Arrays.toString(teamW));
                Log.i("Teams Draws", Arrays.toString(teamD));
                Log.i("Teams Lost", Arrays.toString(teamL));
                Log.i("Teams GF", Arrays.toString(teamGF));
                Log.i("Teams GA", Arrays.toString(teamGA));
                Log.i("Teams GD", Arrays.toString(teamGD));
                Log.i("Teams Pts", Arrays.toString(teamPts));
            }
        }
    }

    /**
     * Inflates the tab, reads the team names and the group and zone settings from the host
     * activity's intent, sizes the stat arrays to the team count and builds the group end indices.
     * Problems reading the extras are only printed, which leaves the int fields at their defaults.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_tournament_table, container, false);

        table = view.findViewById(R.id.leaguetable);

        try {
            teamsArrayList = (ArrayList<String>)getActivity().getIntent().getSerializableExtra("teams-entered");
            greenChoice = getActivity().getIntent().getExtras().getInt("green-choice"); yellowChoice = getActivity().getIntent().getExtras().getInt("yellow-choice"); redChoice = getActivity().getIntent().getExtras().getInt("red-choice");
            teamsPerGroup = getActivity().getIntent().getExtras().getInt("teams-per-group"); numberOfGroups = getActivity().getIntent().getExtras().getInt("number-of-groups");
        } catch (Exception e) {
            e.printStackTrace();
        }

        numberOfTeams = teamsArrayList.size();

        if (teamsArrayList.contains("Ghost")){
            realNumberOfTeams = numberOfTeams-1;
        } else {
            realNumberOfTeams = numberOfTeams;
        }

        teamP = new int[numberOfTeams];
        teamW = new int[numberOfTeams]; teamD = new int[numberOfTeams]; teamL = new int[numberOfTeams];
        teamGF = new int[numberOfTeams]; teamGA = new int[numberOfTeams]; teamGD = new int[numberOfTeams];
        teamPts = new int[numberOfTeams];

        /*
         Cumulative end index of each group
         */

        groups = new int[numberOfGroups];
        // Builds a running sum of teamsPerGroup: with 4 per group and 3 groups, groups becomes [4,
        // 8, 12]. The loop variable p hides the field p.
        for (int p = 0; p < numberOfGroups; p++){
            groups[p] = teamsPerGroup;
            if (p != 0){
                groups[p] = groups[p-1] + groups[p];
            }
        }

        return view;
    }

}
