/*
 * Shows a league's top scorers as a table of position, player, team and goals, kept in four
 * parallel 51-slot arrays indexed by slot number, with playerTableIndex counting the slots in use.
 * One popup adds a player into the next slot or into a deleted one. A per-row popup raises or
 * lowers a goal tally, and a tally at zero offers deletion, which marks the slot instead of
 * shifting the arrays. Every change to the rows goes through the same three calls in order:
 * removeAllTableRows clears the old rows, sortTable ranks slots by goals, and addPlayerTableRow
 * draws the live slots and saves all slots to SharedPreferences. When the tab becomes visible,
 * checkPreferences and loadPreferences fill the arrays, either once from the starting intent's
 * extras or from the stored values, and when it is hidden the arrays are saved.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The fields below are shared by the popups' listeners and the visibility callback, so all of them
 * read and write the same slot arrays.
 */
public class TopScorersTabActivity extends Fragment {

    private static final String TAG = "TopScorersTabActivity";

    /**
     * Team names from the intent extra "teams-entered"; used only to build the spinner list.
     */
    ArrayList<String> teamsArrayList;
    /**
     * Parallel arrays indexed by slot: a player's name and team sit at the same index as that
     * player's goals and deleteIndex entries.
     */
    String[] teamChosen, playerInserted;
    /**
     * goals holds -1 for a deleted slot so it sorts below every live tally, and sortIndex maps
     * table position to slot. deleteIndex is 0 for a live slot. A deleted slot is marked -1 for
     * slot 0 and with its own number for any other slot, because 0 already means live.
     */
    int[] goals, sortIndex, deleteIndex;
    ArrayAdapter<String> adapter;

    RelativeLayout mainLayout;
    RelativeLayout.LayoutParams layoutParams, params;
    TableLayout table;
    Button addLayoutPlayer;
    /**
     * The row views are indexed by slot number, not by row, and are rebuilt on each
     * addPlayerTableRow, so a goal cell's tag can find its TextView.
     */
    TextView txtPlayerPos, vertLine[], txtListPlayers[], txtListTeams[], txtGoals[];
    /**
     * playerTableIndex counts the slots in use, deleted ones included, and is also the slot where
     * the next new player is written. j holds the slot of the row being drawn and keeps its last
     * value between calls.
     */
    int lastSelectedTeam, playerTableIndex, j = 0;
    /**
     * views holds the overlay whose tap closes an open popup; it is cleared and refilled each time
     * a popup opens, so only the latest overlay counts.
     */
    ArrayList<View> views;
    /**
     * isLoaded false means the next loadPreferences copies from the intent lists, and isSorted
     * true means the intent's player lists have already been taken. isNewLeagueLoaded lets the
     * first load for a new league be skipped once.
     */
    boolean isSorted, isNewLeague, isLoaded, isNewLeagueLoaded = false;

    /**
     * Player lists from the starting intent, kept as strings until loadPreferences copies them
     * into the slot arrays.
     */
    ArrayList<String> storePlayerName, storeTeamChosen, storePlayerGoals, storePlayerDeleteIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.tab_topscorers, container, false);

        try{
            // The cast is unchecked; a failure is only printed, leaving teamsArrayList unset.
            teamsArrayList = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("teams-entered");
        } catch (Exception e){
            e.printStackTrace();
        }

        mainLayout = view.findViewById(R.id.relativeLayout);
        addLayoutPlayer = view.findViewById(R.id.addPlayerLayoutBtn);
        table = view.findViewById(R.id.tableLayout);

        views = new ArrayList<>();

        ArrayList<String> arrayList = new ArrayList<>();

        // Entries equal to "Ghost" are logged and left out, so the spinner lists only the other
        // teams, in their given order.
        for(int i = 0; i < teamsArrayList.size(); i++){
            if(teamsArrayList.get(i).equals("Ghost")){
                Log.i("Ghost found", "--");
            } else {
                arrayList.add(teamsArrayList.get(i));
            }
        }

        // One adapter is built here and given to every add popup's spinner, so the team list is
        // fixed when the view is created.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Create new INT and String array
        teamChosen = new String[51];
        // All four arrays have size 51, so any slot number below 51 is valid in each; the add
        // handler refuses a player who would need slot 50, so at most 50 slots hold players.
        playerInserted = new String[51];
        goals = new int[51];
        deleteIndex = new int[51];

        //Add player btn onclick
        addLayoutPlayer.setOnClickListener(new View.OnClickListener() {
            //On clicking add Player button, a layout will pop up with an editText and a spinner
            @Override
            public void onClick(View view) {

                final View dummy, addPlayerLayout;
                final Spinner spinnerTopScorers;
                final EditText userInputPlayerName;
                Button addBtn;

                // The button stays disabled while the popup is open, so only one add popup exists
                // at a time; both paths that close the popup enable it again.
                addLayoutPlayer.setEnabled(false);

                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.setMargins(0, 0, 0, 0);

                LayoutInflater inflater1 = getActivity().getLayoutInflater();
                // dummy is an overlay added beneath the popup, and a tap on it closes the popup
                // through the listener below.
                dummy = inflater1.inflate(R.layout.layout_dummy, null);

                addPlayerLayout = inflater1.inflate(R.layout.layout_add_player, null);

                spinnerTopScorers = addPlayerLayout.findViewById(R.id.spinnerTopScorers);
                userInputPlayerName = addPlayerLayout.findViewById(R.id.playerEditText);

                addBtn = addPlayerLayout.findViewById(R.id.addPlayerLayoutBtn);

                spinnerTopScorers.setAdapter(adapter);                  //Send adapter to spinner
                spinnerTopScorers.setSelection(0);

                // The choice goes into teamChosen at playerTableIndex, the slot the next added
                // player takes. After an add succeeds the index has moved on, so later choices do
                // not change the added player.
                spinnerTopScorers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        String selectedItem = (String) adapterView.getItemAtPosition(i);

                        teamChosen[playerTableIndex] = selectedItem;
                        lastSelectedTeam = i;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                //Reading the player name from the editText
                addBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name is stored in the slot before it is checked, so a rejected name
                        // stays there until the next try overwrites it, since playerTableIndex has
                        // not moved.
                        playerInserted[playerTableIndex] = userInputPlayerName.getText().toString();     //Getting editText and storing in playerInserted array

                        // Counts upper-case characters for the limit below; for example, a
                        // 10-letter name with 7 capitals is refused even though it is under 25
                        // characters.
                        int upperCount = 0;

                        for (int p = 0; p < playerInserted[playerTableIndex].length(); p++) {
                            if (Character.isUpperCase(playerInserted[playerTableIndex].charAt(p))) {
                                upperCount++;
                            }
                        }

                        if (TextUtils.isEmpty(playerInserted[playerTableIndex])) {
                            userInputPlayerName.setError("Please enter a player");
                        } else {
                            if(upperCount > 6 || playerInserted[playerTableIndex].length() > 25) {
                                userInputPlayerName.setError("Please do not exceed 25 letters and 6 upper case letters");
                            } else{
                                // The new player now occupies slot playerTableIndex - 1, and the
                                // loop below may move it into a deleted slot.
                                playerTableIndex++;     //Increasing table index by one each time user adds a new player

                                int k;

                                //Reusing the first deleted slot, if any, for the new player
                                checkDelete: for(k = 0; k < playerTableIndex; k++) {
                                    // A live slot 0 has deleteIndex[0] == 0, which also equals k
                                    // at k = 0, hence the k > 0 test; a deleted slot 0 fails this
                                    // test and is caught by the else branch through its -1 marker.
                                    // Example: slots 0 to 2 with slot 1 deleted give deleteIndex
                                    // {0, 1, 0}; adding makes playerTableIndex 4, k = 1 matches,
                                    // slot 3's name and team move to slot 1, and the index returns
                                    // to 3.
                                    if(deleteIndex[k] == k) {
                                        if(k > 0) {
                                            //Setting the deleted value to what's at the end of the table list
                                            teamChosen[k] = teamChosen[playerTableIndex - 1];
                                            playerInserted[k] = playerInserted[playerTableIndex - 1];
                                            // Clearing the marker makes the slot live again; its
                                            // goals are still -1, which addPlayerTableRow shows
                                            // and stores as 0.
                                            deleteIndex[k] = 0;
                                            playerTableIndex--;

                                            break checkDelete;
                                        }
                                    } else {
                                        // Reached at k = 0 when slot 0 is deleted, so a deleted
                                        // slot 0 is reused first; for any later k, this test would
                                        // already have matched at k = 0.
                                        if(deleteIndex[0] == -1) {
                                            teamChosen[k] = teamChosen[playerTableIndex - 1];
                                            playerInserted[k] = playerInserted[playerTableIndex - 1];
                                            deleteIndex[k] = 0;
                                            playerTableIndex--;

                                            break checkDelete;
                                        }
                                    }
                                }

                                //If there are already 51 items inserted in the table then user will not be able to
                                // add anymore as the table has run out of space
                                if (playerTableIndex == 51) {
                                    // Reached only when no deleted slot was reused and the new
                                    // player would take slot 50. Stepping the index back drops
                                    // that player, and the popup stays open. Example: with 50
                                    // slots in use and none deleted, the index becomes 51 and
                                    // returns to 50.
                                    userInputPlayerName.setError("Maximum values reached, please delete some to add some more!");
                                    playerTableIndex--;
                                } else {
                                    // The order matters: the rows are cleared, sortTable builds
                                    // sortIndex from the current goals, and addPlayerTableRow
                                    // reads that sortIndex and then saves.
                                    removeAllTableRows();
                                    //After the rows have been removed, sortTable() sorts the players by goals
                                    sortTable();
                                    //addPlayerTableRow will add all the player rows in a sorted order
                                    addPlayerTableRow();

                                    mainLayout.removeView(addPlayerLayout);
                                    mainLayout.removeView(dummy);

                                    addLayoutPlayer.setEnabled(true);

                                    //Hiding keyboard once layout removed
                                    View keyboard = getActivity().getCurrentFocus();
                                    if(keyboard != null){
                                        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        manager.hideSoftInputFromWindow(keyboard.getWindowToken(), 0);
                                    }
                                }
                            }
                        }
                    }
                });

                // The overlay is added before the popup so the popup lies above it, and
                // bringToFront keeps the popup above the table's views.
                mainLayout.addView(dummy);
                mainLayout.addView(addPlayerLayout, layoutParams);

                addPlayerLayout.bringToFront();

                // views is shared with the goal popup and is reset here, so only this popup's
                // overlay closes it.
                views.clear();
                views.add(dummy);

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        boolean checkView = false;

                        // A tap on the popup's own background does not match the overlay, so only
                        // a tap outside the popup closes it without adding anything.
                        for (View v : views) {
                            if (view.equals(v)) {
                                checkView = true;
                            }
                        }

                        if (checkView) {
                            mainLayout.removeView(addPlayerLayout);
                            mainLayout.removeView(dummy);
                            addLayoutPlayer.setEnabled(true);

                            //Hiding keyboard once layout removed
                            View keyboard = getActivity().getCurrentFocus();
                            if(keyboard != null){
                                InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                manager.hideSoftInputFromWindow(keyboard.getWindowToken(), 0);
                            }
                        }
                    }
                };

                dummy.setOnClickListener(onClickListener);
                addPlayerLayout.setOnClickListener(onClickListener);

                userInputPlayerName.setText("");
                // Saves the slots as they stand when the popup opens. A player added through it is
                // written when the table is rebuilt with it.
                savePreferences();
            }
        });
        // A new league has no scorers yet. Storing that at once keeps the scorers stored for an
        // earlier league out of this league's save, even if this tab is never opened.
        if (getActivity().getIntent().getBooleanExtra("is-new-league", false)) {
            savePreferences();
        }

        return view;
    }

    /**
     * Draws one row per live slot in the order sortTable set and ends by saving.
     * removeAllTableRows and sortTable must run first, or the old rows stay and the order follows
     * stale tallies.
     */
    public void addPlayerTableRow(){
        TableRow row;

        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,android.widget.TableRow.LayoutParams.MATCH_PARENT);
        int k = 0;

        // These arrays are sized by the slot count, so every slot below playerTableIndex has an
        // entry that the goal popup can reach through txtGoals[tag].
        txtListPlayers = new TextView[playerTableIndex];
        txtListTeams = new TextView[playerTableIndex];
        txtGoals = new TextView[playerTableIndex];
        vertLine = new TextView[5];

        for(int i = 0; i < playerTableIndex; i++){

            if(sortIndex != null){                                           //If the table has not been sorted yet, rows keep their current order
                j = sortIndex[i];                                           //j is the index of the player shown in this row
            }                                                               //k is the numbering for positions

            // Deleted slots, marked -1 or with their own number, are skipped, and k counts only
            // the rows shown, so positions have no gaps. Example: goals {-1, 3, 1} with slot 0
            // deleted give sortIndex {1, 2, 0}, so slot 1 is drawn at position 1, slot 2 at
            // position 2, and slot 0 is skipped.
            if(deleteIndex[j] == 0){
                //Setting up each row
                row = new TableRow(getActivity());
                row.setBackgroundResource(R.drawable.top_bottom_border);

                //Setting up text for row
                txtListPlayers[j] = new TextView(getActivity());
                txtListPlayers[j].setText(playerInserted[j]);    //Displaying the player name
                txtListPlayers[j].setTextColor(Color.parseColor("#000000"));
                txtListPlayers[j].setPadding(8, 6, 0 , 6);

                txtListTeams[j] = new TextView(getActivity());
                txtListTeams[j].setText(teamChosen[j]);
                txtListTeams[j].setTextColor(Color.parseColor("#000000"));
                txtListTeams[j].setPadding(8, 6, 0 , 6);

                // A reused slot keeps the -1 of its deleted player, and from here on it is shown
                // and stored as 0.
                if(goals[j] == -1){
                    goals[j] = 0;
                }

                txtGoals[j] = new TextView(getActivity());
                txtGoals[j].setText(String.valueOf(goals[j]));
                txtGoals[j].setTextColor(Color.parseColor("#000000"));
                txtGoals[j].setGravity(Gravity.CENTER);
                txtGoals[j].setWidth(100);
                // The tag carries the slot number, which the goal popup parses to index goals and
                // txtGoals.
                txtGoals[j].setOnClickListener(txtListener);
                txtGoals[j].setTag(j);

                k++;

                txtPlayerPos = new TextView(getActivity());
                txtPlayerPos.setText(String.valueOf(k));
                txtPlayerPos.setTextColor(Color.parseColor("#000000"));
                txtPlayerPos.setGravity(Gravity.CENTER_HORIZONTAL);             //Making position horizontally centred

                //Setting up info for vertLine
                for(int t = 0; t < 3; t++){
                    vertLine[t] = new TextView(getActivity());
                    vertLine[t].setBackgroundColor(Color.parseColor("#80808080"));
                    vertLine[t].setWidth(1);
                    vertLine[t].setLayoutParams(params);
                }

                row.setTag(j);

                //Adding everything into the row
                row.addView(txtPlayerPos);
                row.addView(vertLine[0]);
                row.addView(txtListPlayers[j]);
                row.addView(vertLine[1]);
                row.addView(txtListTeams[j]);
                row.addView(vertLine[2]);
                row.addView(txtGoals[j]);

                //Adding row into the table
                table.addView(row);
            }
        }
        // Back saves the league from the stored values, so the rows shown are stored at once.
        savePreferences();
    }

    /**
     * Opens a centered popup for one row's goals. Plus and minus change goals and the cell at
     * once, but the table is only re-sorted and saved when the popup closes through its overlay or
     * a deletion, or when the tab is hidden.
     */
    private View.OnClickListener txtListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag set in addPlayerTableRow is the slot number, not the row position.
            final int tag = Integer.parseInt(view.getTag().toString());

            //Instantiating layoutParams to wrap_content as need it to only cover the middle of the screen
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View dummy = inflater.inflate(R.layout.layout_dummy, null);

            //Displays the custom modify layout
            final View btnLayout = inflater.inflate(R.layout.layout_buttons, null);

            btnLayout.setBackgroundResource(R.drawable.border_edittext);

            Button plusBtn = btnLayout.findViewById(R.id.plusBtn);
            Button minusBtn = btnLayout.findViewById(R.id.minusBtn);

            plusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tally is read from the cell's text rather than from goals; the two stay
                    // equal because each change writes both.
                    int plusGoal = Integer.parseInt(txtGoals[tag].getText().toString());
                    plusGoal++;

                    goals[tag] = plusGoal;

                    txtGoals[tag].setText(String.valueOf(goals[tag]));
                }
            });

            minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int minusGoal = Integer.parseInt(txtGoals[tag].getText().toString());

                    // At 0, minus offers deletion instead of going negative, so a live tally never
                    // drops below 0 here.
                    if(minusGoal > 0){
                        minusGoal--;

                        goals[tag] = minusGoal;

                        txtGoals[tag].setText(String.valueOf(goals[tag]));
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setTitle("Delete Player");
                        alertDialog.setMessage("Are you sure you want to delete this player?");
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //If the tag is equal to '0' (first row) then delete value will be '-1', since a delete value
                                // of '0' marks a row that is still shown
                                //If any other value, delete value will be the same as tag / position
                                if (tag == 0) {
                                    deleteIndex[tag] = -1;
                                    // A tally of -1 sorts the slot after every live tally. The
                                    // slot stays counted in playerTableIndex, so later slots keep
                                    // their numbers and tags.
                                    goals[tag] = -1;

                                    removeAllTableRows();
                                    sortTable();
                                    addPlayerTableRow();
                                    mainLayout.removeView(btnLayout);
                                    mainLayout.removeView(dummy);
                                } else {
                                    deleteIndex[tag] = tag;
                                    goals[tag] = -1;

                                    removeAllTableRows();
                                    sortTable();
                                    addPlayerTableRow();
                                    mainLayout.removeView(btnLayout);
                                    mainLayout.removeView(dummy);
                                }
                            }
                        });
                        // "No" closes only the dialog; the goal popup stays open.
                        alertDialog.setNegativeButton("No", null);
                        alertDialog.create().show();
                    }
                }
            });

            mainLayout.addView(dummy);
            mainLayout.addView(btnLayout, params);

            // Resetting views replaces the overlay of any earlier popup, so the check below
            // matches only this popup's overlay.
            views.clear();
            views.add(dummy);

            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    boolean checkView = false;

                    for(View v : views){
                        if(view.equals(v)){
                            checkView = true;
                        }
                    }

                    // Closing rebuilds the table, so tallies changed with plus and minus move to
                    // their new positions and are saved.
                    if(checkView == true){
                        removeAllTableRows();
                        sortTable();
                        addPlayerTableRow();
                        mainLayout.removeView(btnLayout);
                        mainLayout.removeView(dummy);
                    }
                }
            };

            dummy.setOnClickListener(click);
            btnLayout.setOnClickListener(click);
        }
    };

    /**
     * Keeps the table's first child and removes the rest, starting from the last; with only that
     * child left, the loop does nothing.
     */
    public void removeAllTableRows(){
        while(table.getChildCount() > 1){
            table.removeView(table.getChildAt(table.getChildCount() - 1));
        }
    }

    /**
     * Fills sortIndex so that table position i holds the slot with the i-th highest tally among
     * the first playerTableIndex slots; deleted slots, at -1, come last.
     */
    public void sortTable(){
        ArrayList<Integer> sortedGoals = new ArrayList<>();

        boolean[] visited = new boolean[51];

        Arrays.fill(visited, false);

        boolean[] visitedRank = new boolean[51];

        Arrays.fill(visitedRank, false);

        // A fresh array on each call; entries from playerTableIndex onward stay 0.
        sortIndex = new int[51];

        for(int i = 0; i < playerTableIndex; i++){
            sortedGoals.add(goals[i]);
        }

        Collections.sort(sortedGoals, Collections.reverseOrder());

        // visited stops a slot from being placed twice, and visitedRank stops a position from
        // taking a second slot, so each position gets exactly one slot even when tallies are
        // equal. This takes n² comparisons for n slots.
        for(int i = 0; i < playerTableIndex; i++){
            for(int j = 0; j < playerTableIndex; j++){
                // sortedGoals holds Integer and goals[j] is an int, so the comparison unboxes
                // and matches by value. Each sorted position takes the first unclaimed slot with
                // that tally, so ties keep slot order. Example: goals {2, 5, 2} sorts to {5, 2, 2}
                // and gives sortIndex {1, 0, 2}.
                if(sortedGoals.get(i) == goals[j]){
                    if(!visited[j]){
                        if(!visitedRank[i]){
                            sortIndex[i] = j;

                            visited[j] = true;
                            visitedRank[i] = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the slot arrays from one of two sources, chosen by the flags checkPreferences sets:
     * the intent lists on the first showing of a league that is not new, otherwise the stored
     * values.
     */
    public void loadPreferences(){
        if(isLoaded == true){

            // On the first showing of a new league nothing is read in and the empty state is kept;
            // later showings fall through to the stored values.
            if(isNewLeague == true && isNewLeagueLoaded == false){
                if(isNewLeague == true && isNewLeagueLoaded == false){
                    isNewLeagueLoaded = true;
                }
                return;
            }

            // Uses the same file and keys as savePreferences; each list holds one string per slot,
            // in slot order.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

            ArrayList<String> playerNames = new ArrayList<>();
            ArrayList<String> playerTeamChosen = new ArrayList<>();
            ArrayList<String> playerGoals = new ArrayList<>();
            ArrayList<String> playerDeleteIndex = new ArrayList<>();

            try {
                // The default is a serialized empty list, so a missing key gives no entries.
                playerNames = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("player-name", ObjectSerializer.serialize(new ArrayList<String>())));
                playerTeamChosen = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("scorers-team-chosen", ObjectSerializer.serialize(new ArrayList<String>())));
                playerGoals = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("player-goals", ObjectSerializer.serialize(new ArrayList<String>())));
                playerDeleteIndex = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("scorers-delete-index", ObjectSerializer.serialize(new ArrayList<String>())));

                // Read last, so if any step above throws, the error is printed and the earlier
                // value of playerTableIndex stays.
                playerTableIndex = sharedPreferences.getInt("player-index", 0);
            } catch(Exception e){
                e.printStackTrace();
            }

            // Goals and markers are stored as strings and parsed back to int here, so each list
            // must have at least playerTableIndex entries.
            for (int i = 0; i < playerTableIndex; i++) {
                playerInserted[i] = playerNames.get(i);
                teamChosen[i] = playerTeamChosen.get(i);
                goals[i] = Integer.parseInt(playerGoals.get(i));
                deleteIndex[i] = Integer.parseInt(playerDeleteIndex.get(i));
            }
        } else if(isLoaded == false){
            // Copies the intent lists once; setting isLoaded afterwards switches later loads to
            // the stored values, which savePreferences keeps current.
            for(int i = 0; i < playerTableIndex; i++){
                playerInserted[i] = storePlayerName.get(i);
                teamChosen[i] = storeTeamChosen.get(i);
                goals[i] = Integer.parseInt(storePlayerGoals.get(i));
                deleteIndex[i] = Integer.parseInt(storePlayerDeleteIndex.get(i));
            }
            isLoaded = true;
        }
    }

    /**
     * Writes the first playerTableIndex slots, deleted ones included with their markers and -1
     * goals, so slot numbers and markers come back unchanged on the next load.
     */
    public void savePreferences(){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

        ArrayList<String> playerNames = new ArrayList<>();
        ArrayList<String> playerTeamChosen = new ArrayList<>();
        ArrayList<String> playerGoals = new ArrayList<>();
        ArrayList<String> playerDeleteIndex = new ArrayList<>();

        for(int i = 0; i < playerTableIndex; i++){
            playerNames.add(playerInserted[i]);
            playerTeamChosen.add(teamChosen[i]);
            playerGoals.add(String.valueOf(goals[i]));
            playerDeleteIndex.add(String.valueOf(deleteIndex[i]));
        }

        try {
            // Each key is written through its own editor and apply, so the values are saved one by
            // one in the background.
            sharedPreferences.edit().putString("player-name", ObjectSerializer.serialize(playerNames)).apply();
            sharedPreferences.edit().putString("scorers-team-chosen", ObjectSerializer.serialize(playerTeamChosen)).apply();
            sharedPreferences.edit().putString("player-goals", ObjectSerializer.serialize(playerGoals)).apply();
            sharedPreferences.edit().putString("scorers-delete-index", ObjectSerializer.serialize(playerDeleteIndex)).apply();

            // The count is saved so that loadPreferences knows how many entries of each list to
            // read.
            sharedPreferences.edit().putInt("player-index", playerTableIndex).apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the starting intent on each showing to set the flags that loadPreferences acts on; the
     * intent's player lists are taken only on the first showing of a league that is not new.
     */
    public void checkPreferences(){
        try {
            isNewLeague = getActivity().getIntent().getExtras().getBoolean("is-new-league");
            // playerTableIndex is set from the intent on every call; loadPreferences then replaces
            // it with the stored count unless it returns early or copies from the intent lists.
            playerTableIndex = getActivity().getIntent().getExtras().getInt("player-index");

            // For a new league both flags are set, so loadPreferences skips the first showing and
            // reads the stored values on later ones.
            if(isNewLeague == true){
                isLoaded = true;
                isSorted = true;
            } else if(isNewLeague == false && (isSorted == false)){
                storePlayerName = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-player-name");
                storeTeamChosen = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-scorers-team-chosen");
                storePlayerGoals = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-player-goals");
                storePlayerDeleteIndex = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-scorers-delete-index");

                playerTableIndex = getActivity().getIntent().getExtras().getInt("player-index");

                isLoaded = false;
                isSorted = true;

                // Marks the new-league skip as spent, so it can never apply to this league.
                isNewLeagueLoaded = true;
            }
        } catch(Exception e){
            // If the intent has no extras, getExtras() returns null and the call throws; the error
            // is printed and the flags keep their earlier values.
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false until the fragment is added and its view is shown, so nothing here
        // runs before onCreateView has set table and mainLayout.
        if(isVisible()) {
            if(isVisibleToUser){
                // The order matters: state is settled and loaded first, then the rows are rebuilt
                // from it, which saves it back.
                checkPreferences();
                loadPreferences();

                removeAllTableRows();
                sortTable();
                addPlayerTableRow();
            }
            else if (isVisibleToUser == false) {
                // Saving on hide also stores tallies changed with plus and minus that no rebuild
                // has saved yet.
                savePreferences();

                //Hiding keyboard once layout removed
                View keyboard = getActivity().getCurrentFocus();
                if(keyboard != null){
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(keyboard.getWindowToken(), 0);
                }
            }
        }
    }
}
