/*
 * Lists saved leagues and tournaments from SharedPreferences and lets the user open or delete one.
 * onCreate reads the number of save slots from the launching intent. addLoadLeagueTable then walks
 * slots from 0 up to that count, skips a slot whose stored index equals its delete marker, and
 * adds a row with the slot's name and Load and Delete buttons tagged with the slot number.
 * btnListener reads that tag back. Load decodes the slot's lists through ObjectSerializer and
 * sends them, with the slot's settings, to LeagueTableActivity in an intent. Delete, once
 * confirmed, writes the delete marker, removes the slot's other keys and rebuilds the table.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class LoadLeagueActivity extends AppCompatActivity {

    /**
     * Lists decoded from a single slot when Load is pressed and passed on as string-array extras;
     * they stay null until then.
     */
    ArrayList<String> teamsArrayList;
    ArrayList<String> storeScoreValue;
    ArrayList<String> storeScoreValue2;
    ArrayList<String> storePlayerName;
    ArrayList<String> storeTeamChosen;
    ArrayList<String> storePlayerGoals;
    ArrayList<String> storePlayerDeleteIndex;
    /**
     * Stays false on this screen and is sent with each load.
     */
    boolean isNewLeague = false;
    /**
     * Shared by row building, where they pick the text colour, and by Load, where they become
     * extras; each slot overwrites them.
     */
    boolean isLeague;
    boolean isTournament;

    /**
     * Per-slot arrays indexed by slot number; the same number is the suffix of every preference
     * key for that slot.
     */
    TextView[] txtSavedLeague;
    Button[] btnLoadLeague;
    Button[] btnDeleteLeague;

    /**
     * Number of save slots to scan, taken from the intent; if reading it throws, it stays 0 and no
     * rows are built.
     */
    int lastLeagueIndex;
    int[] playerTableIndex;
    String[] leagueName;
    int[] leagueIndex;
    boolean[] revengeState;
    int[] winPts;
    int[] drawPts;
    int[] greenChoice;
    int[] yellowChoice;
    int[] redChoice;
    int teamsPerGroup;
    int numberOfGroups;

    TableLayout table;
    SharedPreferences savedLeague;
    /**
     * Delete marker per slot, read with -1 as the default when no marker was ever written.
     */
    int[] deletedSaveIndex;
    boolean isScorersLoaded = false;

    /**
     * One layout object is reused for both buttons of every row.
     */
    TableRow.LayoutParams btnParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_league);

        try {
            // getExtras() can be null, so the lookup sits in a try and a failure only leaves the
            // slot count at 0.
            lastLeagueIndex = getIntent().getExtras().getInt("league-index");


        } catch (Exception e) {
            e.printStackTrace();
        }

        // table must be set before rows are added, because addLoadLeagueTable and
        // removeAllTableRows both work on it.
        table = findViewById(R.id.tableLayout);

        addLoadLeagueTable();
    }

    public void addLoadLeagueTable() {

        // Fixed button size of 125 by 75 pixels; the right margin of 10 separates Load from
        // Delete, and the bottom margin of 25 spaces the rows.
        btnParams = new TableRow.LayoutParams(125, 75);
        btnParams.setMargins(0,0,10,25);

        TableRow.LayoutParams txtParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        txtParams.setMargins(0, 5, 0, 5);

        TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 10, 0, 5);

        // For a count of 3, slots 0, 1 and 2 are checked, each against its own suffixed keys.
        for (int i = 0; i < lastLeagueIndex; i++) {

            TableRow loadLeagueRow = new TableRow(getApplicationContext());
            loadLeagueRow.setBackgroundResource(R.drawable.border_load_league);

            // Each array has lastLeagueIndex entries, so every loop index and every button tag
            // fits inside them.
            txtSavedLeague = new TextView[lastLeagueIndex];
            btnLoadLeague = new Button[lastLeagueIndex];
            btnDeleteLeague = new Button[lastLeagueIndex];
            leagueName = new String[lastLeagueIndex];
            leagueIndex = new int[lastLeagueIndex];
            winPts = new int[lastLeagueIndex];
            drawPts = new int[lastLeagueIndex];
            greenChoice = new int[lastLeagueIndex];
            yellowChoice = new int[lastLeagueIndex];
            redChoice = new int[lastLeagueIndex];
            deletedSaveIndex = new int[lastLeagueIndex];
            revengeState = new boolean[lastLeagueIndex];
            playerTableIndex = new int[lastLeagueIndex];
            try {
                // savedLeague is kept in a field because btnListener reads the same preferences
                // file when a button is clicked.
                savedLeague = this.getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
                leagueIndex[i] = savedLeague.getInt("save-league-index" + i, 0);
                deletedSaveIndex[i] = savedLeague.getInt("save-delete-index" + i, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A slot is shown while its stored index differs from its marker. A slot never deleted
            // keeps the default -1 marker and is shown; after deleting slot 2 with index 2, the
            // marker becomes 2 and the row is skipped.
            if (leagueIndex[i] != deletedSaveIndex[i]) {
                Log.i("------New Row", "--------");
                try {
                    leagueName[i] = savedLeague.getString("save-league-name" + i, null);
                    isLeague = savedLeague.getBoolean("save-is-league" + i, true);
                    isTournament = savedLeague.getBoolean("save-is-tournament" + i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                txtSavedLeague[i] = new TextView(getApplicationContext());
                txtSavedLeague[i].setText(leagueName[i]);
                txtSavedLeague[i].setTextSize(14);
                txtSavedLeague[i].setTypeface(null, Typeface.BOLD);
                txtSavedLeague[i].setGravity(Gravity.START);
                txtSavedLeague[i].setPadding(8, 0, 8, 0);

                btnLoadLeague[i] = new Button(getApplicationContext());
                btnLoadLeague[i].setText("Load");
                btnLoadLeague[i].setBackgroundResource(R.drawable.border_colour_loadbtn);
                btnLoadLeague[i].setTextSize(10);
                btnLoadLeague[i].setTextColor(Color.parseColor("#FFFFFF"));
                btnLoadLeague[i].setPadding(8, 0, 8, 0);
                btnLoadLeague[i].setGravity(Gravity.CENTER);
                // The tag stores the slot number as an Integer; btnListener turns it back into an
                // int with toString() and parseInt.
                btnLoadLeague[i].setTag(i);
                btnLoadLeague[i].setLayoutParams(btnParams);
                btnLoadLeague[i].setOnClickListener(btnListener);

                btnDeleteLeague[i] = new Button(getApplicationContext());
                btnDeleteLeague[i].setText("Delete");
                btnDeleteLeague[i].setBackgroundResource(R.drawable.border_colour_deletebtn);
                btnDeleteLeague[i].setTextSize(10);
                btnDeleteLeague[i].setTextColor(Color.parseColor("#FFFFFF"));
                btnDeleteLeague[i].setPadding(8, 0, 8, 0);
                btnDeleteLeague[i].setGravity(Gravity.CENTER);
                btnDeleteLeague[i].setTag(i);
                btnDeleteLeague[i].setLayoutParams(btnParams);
                btnDeleteLeague[i].setOnClickListener(btnListener);



                // isLeague is tested first, so a slot with both flags set is drawn black; if
                // neither flag is set, the text colour is left unchanged.
                if (isLeague)
                    txtSavedLeague[i].setTextColor(Color.parseColor("#000000"));
                else if (isTournament)
                    txtSavedLeague[i].setTextColor(getResources().getColor(R.color.colorPrimary));
                // Text and buttons are added in this order, so every row reads as name, then Load,
                // then Delete.
                loadLeagueRow.setTag(i);
                loadLeagueRow.addView(txtSavedLeague[i], txtParams);
                loadLeagueRow.addView(btnLoadLeague[i]);
                loadLeagueRow.addView(btnDeleteLeague[i]);
                table.addView(loadLeagueRow, rowParams);
            } else if (deletedSaveIndex[i] == leagueIndex[i]) {
                Log.i("Table deleted", "===");
            }
        }
    }

    /**
     * Both kinds of button share this listener and are told apart by their label text, so renaming
     * "Load" or "Delete" would leave a click unhandled.
     */
    private View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            String tagText = view.getTag().toString();
            String btnText = ((Button) view).getText().toString();

            final int tag = Integer.parseInt(tagText);

            if (btnText.equals("Load")) {

                Intent intentLeagueTable = new Intent(getApplicationContext(), LeagueTableActivity.class);

                try {
                    // The default value is a serialized empty list, so a missing key decodes to an
                    // empty ArrayList rather than null.
                    teamsArrayList = (ArrayList<String>) (ObjectSerializer.deserialize(savedLeague.getString("save-team-list" + tag, ObjectSerializer.serialize(new ArrayList<>()))));
                    storeScoreValue = (ArrayList<String>) (ObjectSerializer.deserialize(savedLeague.getString("save-score-position-left" + tag, ObjectSerializer.serialize(new ArrayList<>()))));
                    storeScoreValue2 = (ArrayList<String>) (ObjectSerializer.deserialize(savedLeague.getString("save-score-position-right" + tag, ObjectSerializer.serialize(new ArrayList<>()))));
                    storePlayerName = (ArrayList<String>) (ObjectSerializer.deserialize(savedLeague.getString("save-player-name" + tag, ObjectSerializer.serialize(new ArrayList<>()))));
                    storeTeamChosen = (ArrayList<String>) (ObjectSerializer.deserialize(savedLeague.getString("save-scorers-team-chosen" + tag, ObjectSerializer.serialize(new ArrayList<>()))));
                    storePlayerGoals = (ArrayList<String>) (ObjectSerializer.deserialize(savedLeague.getString("save-player-goals" + tag, ObjectSerializer.serialize(new ArrayList<>()))));
                    storePlayerDeleteIndex = (ArrayList<String>) (ObjectSerializer.deserialize(savedLeague.getString("save-scorers-delete-index" + tag, ObjectSerializer.serialize(new ArrayList<>()))));


                    // When a key is missing, the scalar reads fall back to these defaults: 3
                    // points for a win, 1 for a draw, 4 teams per group and 8 groups.
                    playerTableIndex[tag] = savedLeague.getInt("save-player-index" + tag, 0);

                    // The stored league index is what is sent as "league-index", and it is read
                    // from the slot's own key rather than copied from the tag.
                    leagueIndex[tag] = savedLeague.getInt("save-league-index" + tag, 0);

                    leagueName[tag] = savedLeague.getString("save-league-name" + tag, null);
                    revengeState[tag] = savedLeague.getBoolean("save-revenge-state" + tag, true);
                    winPts[tag] = savedLeague.getInt("save-win-points" + tag, 3);
                    drawPts[tag] = savedLeague.getInt("save-draw-points" + tag, 1);
                    greenChoice[tag] = savedLeague.getInt("save-green-choice" + tag, 0);
                    yellowChoice[tag] = savedLeague.getInt("save-yellow-choice" + tag, 0);
                    redChoice[tag] = savedLeague.getInt("save-red-choice" + tag, 0);
                    teamsPerGroup = savedLeague.getInt("save-teams-per-group" + tag, 4);
                    numberOfGroups = savedLeague.getInt("save-number-of-groups" + tag, 8);
                    isLeague = savedLeague.getBoolean("save-is-league" + tag, true);
                    isTournament = savedLeague.getBoolean("save-is-tournament" + tag, false);
                    // Both flags are reset on each load, however they were left by an earlier
                    // click.
                    isNewLeague = false;
                    isScorersLoaded = false;

                    intentLeagueTable.putStringArrayListExtra("teams-entered", teamsArrayList);
                    intentLeagueTable.putStringArrayListExtra("loaded-score-values", storeScoreValue);
                    intentLeagueTable.putStringArrayListExtra("loaded-score-values2", storeScoreValue2);
                    intentLeagueTable.putStringArrayListExtra("loaded-player-name", storePlayerName);
                    intentLeagueTable.putStringArrayListExtra("loaded-scorers-team-chosen", storeTeamChosen);
                    intentLeagueTable.putStringArrayListExtra("loaded-player-goals", storePlayerGoals);
                    intentLeagueTable.putStringArrayListExtra("loaded-scorers-delete-index", storePlayerDeleteIndex);
                    intentLeagueTable.putExtra("player-index", playerTableIndex[tag]);
                    intentLeagueTable.putExtra("revenge-state", revengeState[tag]);
                    intentLeagueTable.putExtra("league-name", leagueName[tag]);
                    intentLeagueTable.putExtra("league-index", leagueIndex[tag]);
                    intentLeagueTable.putExtra("is-new-league", isNewLeague);
                    intentLeagueTable.putExtra("is-league", isLeague);
                    intentLeagueTable.putExtra("is-tournament", isTournament);
                    intentLeagueTable.putExtra("is-scorers-loaded", isScorersLoaded);
                    intentLeagueTable.putExtra("win-points", winPts[tag]);
                    intentLeagueTable.putExtra("draw-points", drawPts[tag]);
                    intentLeagueTable.putExtra("green-choice", greenChoice[tag]);
                    intentLeagueTable.putExtra("yellow-choice", yellowChoice[tag]);
                    intentLeagueTable.putExtra("red-choice", redChoice[tag]);
                    intentLeagueTable.putExtra("teams-per-group", teamsPerGroup);
                    intentLeagueTable.putExtra("number-of-groups", numberOfGroups);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Toast.makeText(getApplicationContext(), "Please wait while loading", Toast.LENGTH_SHORT).show();

                // The activity starts even if a read above threw, and it then carries only the
                // extras put before the failure.
                startActivity(intentLeagueTable);
            }
            else if (btnText.equals("Delete")) {
                AlertDialog.Builder alertDelete = new AlertDialog.Builder(LoadLeagueActivity.this);
                alertDelete.setIcon(android.R.drawable.ic_dialog_alert);
                alertDelete.setTitle("Delete League");
                alertDelete.setMessage("Are you sure you want to delete this league?");
                alertDelete.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The index is read again so that the marker written below equals exactly
                        // the value addLoadLeagueTable compares against.
                        leagueIndex[tag] = savedLeague.getInt("save-league-index" + tag, 0);

                        deletedSaveIndex[tag] = leagueIndex[tag];

                        // "save-league-index" is not removed below, so the stored index and the
                        // marker stay equal and the slot stays hidden on later scans.
                        savedLeague.edit().putInt("save-delete-index" + tag, deletedSaveIndex[tag]).apply();

                        // Each removal is its own edit applied separately; apply() updates the
                        // in-memory preferences at once, so the rebuild below already sees the
                        // change.
                        savedLeague.edit().remove("save-league-name" + tag).apply();
                        savedLeague.edit().remove("save-revenge-state" + tag).apply();
                        savedLeague.edit().remove("save-team-list" + tag).apply();
                        savedLeague.edit().remove("save-score-position-left" + tag).apply();
                        savedLeague.edit().remove("save-score-position-right" + tag).apply();
                        savedLeague.edit().remove("save-player-name" + tag).apply();
                        savedLeague.edit().remove("save-scorers-team-chosen" + tag).apply();
                        savedLeague.edit().remove("save-player-goals" + tag).apply();
                        savedLeague.edit().remove("save-scorers-delete-index" + tag).apply();
                        savedLeague.edit().remove("save-player-index" + tag).apply();
                        savedLeague.edit().remove("save-win-points" + tag).apply();
                        savedLeague.edit().remove("save-draw-points" + tag).apply();
                        savedLeague.edit().remove("save-green-choice" + tag).apply();
                        savedLeague.edit().remove("save-yellow-choice" + tag).apply();
                        savedLeague.edit().remove("save-red-choice" + tag).apply();
                        savedLeague.edit().remove("save-teams-per-group" + tag).apply();
                        savedLeague.edit().remove("save-number-of-groups" + tag).apply();
                        savedLeague.edit().remove("save-is-league" + tag).apply();
                        savedLeague.edit().remove("save-is-tournament" + tag).apply();
                        // Clearing and then rebuilding makes the deleted row disappear, because
                        // the rebuild skips the slot now marked as deleted.
                        removeAllTableRows();
                        addLoadLeagueTable();
                    }
                });
                // A null listener on "No" just closes the dialog and changes nothing.
                alertDelete.setNegativeButton("No", null);
                alertDelete.create().show();
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens MainActivity instead of returning to the previous screen; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Removes the last child until the table is empty, so every row is gone before
     * addLoadLeagueTable adds rows again.
     */
    public void removeAllTableRows() {

        while (table.getChildCount() > 0) {

            table.removeView(table.getChildAt(table.getChildCount() - 1));
        }
    }
}
