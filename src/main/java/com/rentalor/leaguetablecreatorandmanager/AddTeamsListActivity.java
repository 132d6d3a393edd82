/*
 * Collects the team names for a new league or tournament and then starts LeagueTableActivity with
 * them and the setup values. onCreate reads the setup from the starting intent and binds
 * teamsArrayList to the list view through one ArrayAdapter. Typing a team, tapping a row,
 * shuffling and loading a saved list all change that same list, and each change is followed by
 * setImageSource, which shows whether the count fits the format. Saved lists sit in numbered slots
 * in one SharedPreferences file. Create table opens an overlay that picks colour zone counts, and
 * its button starts the table screen.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

public class AddTeamsListActivity extends AppCompatActivity {

    RelativeLayout mainLayout;

    EditText userInputText;
    /**
     * leagueName comes from the starting intent and is also stored as the display name of any list
     * saved from this screen.
     */
    String teamInserted, leagueName;
    Button addTeamsButton, createTableButton;

    /**
     * The three possibleColour lists back the green, yellow and red spinners. They are filled only
     * when the colours checkbox is ticked, and they are emptied again when it is unticked or the
     * overlay is closed.
     */
    ArrayList<String> teamsArrayList, possibleColourGreen, possibleColourYellow, possibleColourRed;
    /**
     * emptyValueScores and emptyValueScores2 hold maxEditTexts empty strings each and are passed
     * to the table screen. loadedTeamList holds the list most recently read back from a saved
     * slot.
     */
    ArrayList<String> emptyValueScores, emptyValueScores2, storeTeamsList, loadedTeamList;
    /**
     * adapter is built on teamsArrayList itself, so adapter.clear and addAll change
     * teamsArrayList. Code that edits teamsArrayList directly only has to call
     * notifyDataSetChanged.
     */
    ArrayAdapter<String> greenAdapter, yellowAdapter, redAdapter, adapter;
    ListView listView;
    TextView txtTeamCounter, txtSaveList, txtLoadList;
    ImageView teamsOkImage;
    /**
     * Both handles open the same preferences file, so slot keys and the list-index count live side
     * by side in one store.
     */
    SharedPreferences sharedPreferences, savedList;

    /**
     * numberOfTeams can include the Ghost placeholder, and realNumberOfTeams never does.
     * teamsPerGroup and numberOfGroups are only used for the tournament checks.
     */
    int numberOfTeams, realNumberOfTeams, teamsPerGroup, numberOfGroups;
    int leagueIndex, playerTableIndex, winPts, drawPts;
    /**
     * Each choice holds the parsed text of its spinner's selected option. It stays 0 for a spinner
     * that is never enabled, and maxEditTexts is set just before the table screen is started.
     */
    int greenChoice, yellowChoice, redChoice, maxEditTexts;
    /**
     * Counts every slot ever saved, including deleted ones, so it is both the loop bound for
     * building the rows and the number of the next slot to write.
     */
    int teamListIndex = 0;


    boolean revengeState;
    boolean isNewLeague, isLeague, isTournament, isScorersLoaded;

    /**
     * table points at the table inside the load panel that is currently open; each time the panel
     * opens it is replaced by the new panel's table.
     */
    TableLayout table;
    RelativeLayout.LayoutParams layoutParams;
    TableRow.LayoutParams btnParams;
    TextView[] txtListName;
    Button[] btnLoadList, btnDeleteList;
    View loadListDummyView, loadListLayout;
    /**
     * For slot i, listIndex[i] is always i and deleteListIndex[i] is the stored delete marker, or
     * -1. A slot is treated as deleted when the two values are equal.
     */
    int[] listIndex, deleteListIndex;
    String listLeagueName;
    /**
     * Holds only the backdrop of the overlay that is open. The dismiss listeners close an overlay
     * only when the tapped view is in this list.
     */
    ArrayList<View> views;


    //Loads the saved list into the team list, or asks for confirmation and deletes it, depending on the pressed button

    private View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The tag is the Integer slot number that addTeamsList set on both buttons; its string
            // form is parsed back here.
            String tagText = view.getTag().toString();
            String btnText = ((Button) view).getText().toString();

            final int tag = Integer.parseInt(tagText);



            // Both buttons share this listener, so the exact button text decides between loading
            // and deleting.
            if (btnText.equals("Load")) {

                // Clearing first makes a load replace the current teams instead of appending to
                // them.
                teamsArrayList.clear();
                adapter.clear();
                adapter.notifyDataSetChanged();

                try {
                    // The default is a serialized empty list, so a slot whose key is missing loads
                    // no teams. If deserializing throws, loadedTeamList keeps whatever it held
                    // before.
                    loadedTeamList = (ArrayList<String>) ObjectSerializer.deserialize(savedList.getString("save-team-load-list" + tag, ObjectSerializer.serialize(new ArrayList<String>())));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // addAll writes into teamsArrayList because the adapter backs it, which is why the
                // counter below can read teamsArrayList.size().
                adapter.addAll(loadedTeamList);
                adapter.notifyDataSetChanged();
                txtTeamCounter.setText("Teams: " + teamsArrayList.size());
                setImageSource();


                // A successful load closes the panel and its backdrop, leaving the loaded teams in
                // view.
                mainLayout.removeView(loadListLayout);
                mainLayout.removeView(loadListDummyView);


                Log.i("teamsArrayList", teamsArrayList.toString());

            } else if (btnText.equals("Delete")) {

                AlertDialog.Builder adb = new AlertDialog.Builder(AddTeamsListActivity.this);
                adb.setIcon(android.R.drawable.ic_dialog_alert);
                adb.setTitle("Delete List");
                adb.setMessage("Are you sure you want to delete this list?");

                adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // addTeamsList stored the slot number under save-list-index, so
                        // deleteListIndex[tag] becomes tag itself. For example, deleting slot 2
                        // stores 2 under save-delete-list-index2, and the equal values hide that
                        // row from then on.
                        listIndex[tag] = savedList.getInt("save-list-index" + tag, 0);
                        deleteListIndex[tag] = listIndex[tag];

                        savedList.edit().putInt("save-delete-list-index" + tag, deleteListIndex[tag]).apply();

                        // Only the name and teams are removed. list-index is not lowered, so the
                        // other slots keep their numbers and this slot stays counted but hidden.
                        savedList.edit().remove("save-list-name" + tag).apply();
                        savedList.edit().remove("save-team-load-list" + tag).apply();

                        // The rows are rebuilt from the stored markers so the deleted row
                        // disappears while the panel stays open.
                        removeAllTableRows();
                        addTeamsList();
                    }
                });

                adb.setNegativeButton("No", null);
                adb.create().show();
            }

        }
    };

    /**
     * Checks run in this order: empty, duplicate, too long or too many capitals, allowed
     * characters. The input box is cleared at the end in every branch, including rejected ones.
     */
    public void addTeam(View v) {

        teamInserted = userInputText.getText().toString();

        // Capitals are counted before the empty check. For empty input the loop does not run and
        // the count stays 0.
        int countCaps = 0;

        for ( int i = 0; i < teamInserted.length(); i++) {
            if(Character.isUpperCase(teamInserted.charAt(i))) {
                countCaps++;
            }
        }

        if ( TextUtils.isEmpty(teamInserted) ) {

            userInputText.setError("Please enter a team");

        } else if ( teamsArrayList.contains(teamInserted) ) {

            userInputText.setError("Teams must have different names");

        } else if (teamInserted.length() > 20 || countCaps > 6) {

            userInputText.setError("Teams have a limit of 20 characters and 6 upper case letters");

        } else if ( teamInserted.matches("[a-zA-Z0-9.? -]*") ){

            // The hint about tapping to remove appears only when the first team is added.
            if ( teamsArrayList.size() == 0) {

                Toast.makeText(getApplicationContext(), "Tap on the team to remove it", Toast.LENGTH_LONG).show();

            }

            teamsArrayList.add(teamInserted);
            adapter.notifyDataSetChanged();
            txtTeamCounter.setText("Teams: " + teamsArrayList.size());
            setImageSource();


            // Keeps the newly added team, which is the last row, in view.
            scrollMyListViewToBottom();

        } else {

            userInputText.setError("Please do not use special characters");

        }

        userInputText.setText("");

    }

    /**
     * Posting defers the selection until the list view has handled the data change, so getCount
     * already includes the new row.
     */
    private void scrollMyListViewToBottom() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Enter is logged and reported as not handled, without going to the default handling;
        // every other key goes to super.
        if( (keyCode == KeyEvent.KEYCODE_ENTER)) {

            Log.i("Enter has been pressed!", "---");

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * In league mode the image is positive once there are at least 2 teams. When neither isLeague
     * nor isTournament is set, the image is left unchanged.
     */
    public void setImageSource() {
        if (isLeague) {
            if (teamsArrayList.size() > 1) {
                teamsOkImage.setImageResource(R.drawable.positive_img);
            } else {
                teamsOkImage.setImageResource(R.drawable.negative_img);
            }
        } else if (isTournament) {
            // With 3 groups of 4, only a size of 12 passes. A size of 8 divides by 4 but fails the
            // product test, and the non-zero test keeps an empty list from matching when the
            // product is 0.
            if (teamsArrayList.size() % teamsPerGroup == 0 && teamsArrayList.size() != 0 && teamsArrayList.size() == teamsPerGroup * numberOfGroups) {
                teamsOkImage.setImageResource(R.drawable.positive_img);
            } else {
                teamsOkImage.setImageResource(R.drawable.negative_img);
            }
        }
    }

    public void shuffleTeams(View view) {
        // Reorders the list in place; the adapter wraps the same list, so notifying it is enough
        // to redraw.
        Collections.shuffle(teamsArrayList);
        adapter.notifyDataSetChanged();
    }

    //Builds one table row with name, load and delete button for every saved list that was not deleted
    public void addTeamsList() {

        // These sizes and margins are in pixels, and one params object is shared by every Load and
        // Delete button.
        btnParams = new TableRow.LayoutParams(125, 75 );
        btnParams.setMargins(0, 0, 10, 25);

        TableRow.LayoutParams textParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, 5, 0, 5);

        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        tableRowParams.setMargins(0, 10, 0, 5);

        Log.i("teamListIndex", String.valueOf(teamListIndex));

        // Loops over every slot ever saved, including deleted ones, because teamListIndex is never
        // lowered.
        for ( int i = 0; i < teamListIndex; i++) {

            TableRow row = new TableRow(getApplicationContext());
            row.setBackgroundResource(R.drawable.border_load_league);


            txtListName = new TextView[teamListIndex];
            btnLoadList = new Button[teamListIndex];
            btnDeleteList = new Button[teamListIndex];

            listIndex = new int[teamListIndex];
            deleteListIndex = new int[teamListIndex];


            try {
                listIndex[i] = i;
                // Writes each slot's own number back under save-list-index; the Delete handler
                // reads it from there.
                savedList.edit().putInt("save-list-index"+i, listIndex[i]).apply();
                // Slots that were never deleted have no marker and get -1, which can never equal
                // an index of 0 or more.
                deleteListIndex[i] = savedList.getInt("save-delete-list-index"+i, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }


            Log.i("listIndex", String.valueOf(listIndex[i]));

            Log.i("deleteListIndex", String.valueOf(deleteListIndex[i]));

            if ( listIndex[i] != deleteListIndex[i]) {

                try {
                    // A slot with no stored name gets null here, and its row shows empty text.
                    listLeagueName = savedList.getString("save-list-name" + i, null);
                } catch ( Exception e) {
                    e.printStackTrace();
                }


                txtListName[i] = new TextView(getApplicationContext());
                txtListName[i].setText(listLeagueName);
                txtListName[i].setTextSize(14);
                txtListName[i].setTypeface(null, Typeface.BOLD);
                txtListName[i].setGravity(Gravity.START);
                txtListName[i].setPadding(8, 0, 8, 0);


                txtListName[i].setTextColor(Color.parseColor("#000000"));

                btnLoadList[i] = new Button(getApplicationContext());
                btnLoadList[i].setText("Load");
                btnLoadList[i].setBackgroundResource(R.drawable.border_colour_loadbtn);
                btnLoadList[i].setTextSize(10);
                btnLoadList[i].setTextColor(Color.parseColor("#FFFFFF"));
                btnLoadList[i].setPadding(8, 0, 8, 0);
                btnLoadList[i].setGravity(Gravity.CENTER);
                // The tag carries the slot number to btnListener, which uses it to build the
                // slot's preference keys.
                btnLoadList[i].setTag(i);
                btnLoadList[i].setLayoutParams(btnParams);
                btnLoadList[i].setOnClickListener(btnListener);

                btnDeleteList[i] = new Button(getApplicationContext());
                btnDeleteList[i].setText("Delete");
                btnDeleteList[i].setBackgroundResource(R.drawable.border_colour_deletebtn);
                btnDeleteList[i].setTextSize(10);
                btnDeleteList[i].setTextColor(Color.parseColor("#FFFFFF"));
                btnDeleteList[i].setPadding(8, 0, 8, 0);
                btnDeleteList[i].setGravity(Gravity.CENTER);
                btnDeleteList[i].setTag(i);
                btnDeleteList[i].setLayoutParams(btnParams);
                btnDeleteList[i].setOnClickListener(btnListener);

                row.setTag(i);

                row.addView(txtListName[i], textParams);
                row.addView(btnLoadList[i]);
                row.addView(btnDeleteList[i]);
                table.addView(row, tableRowParams);

            } else if ( deleteListIndex[i] == listIndex[i]) {
                Log.i("List deleted", "===");
            }

        }

    }

    public void removeAllTableRows() {

        // Removes the last child until none is left, so the table is empty before addTeamsList
        // rebuilds it.
        while (table.getChildCount() > 0) {
            table.removeView(table.getChildAt(table.getChildCount() - 1));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addteamslist);

        try {

            // getExtras returns null when the intent carries no extras; the exception is then
            // caught and every setup field keeps its default of 0, false or null. A failure
            // partway through leaves only the later fields at their defaults.
            leagueIndex = getIntent().getExtras().getInt("league-index");
            revengeState = getIntent().getExtras().getBoolean("revenge-state");
            isLeague = getIntent().getExtras().getBoolean("is-league");
            isTournament = getIntent().getExtras().getBoolean("is-tournament");
            leagueName = getIntent().getExtras().getString("league-name");
            winPts = getIntent().getExtras().getInt("win-points");
            drawPts = getIntent().getExtras().getInt("draw-points");
            teamsPerGroup = getIntent().getExtras().getInt("teams-per-group");
            numberOfGroups = getIntent().getExtras().getInt("number-of-groups");

        } catch (Exception e) {
            e.printStackTrace();
        }

        sharedPreferences = this.getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
        // Restores the slot count saved by earlier visits, so lists saved before are still offered
        // for loading.
        teamListIndex = sharedPreferences.getInt("list-index", 0);

        savedList = this.getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

        mainLayout = findViewById(R.id.relativeLayout);

        userInputText = findViewById(R.id.userInputText);
        addTeamsButton = findViewById(R.id.addTeamsButton);
        listView = findViewById(R.id.listView);

        txtTeamCounter = findViewById(R.id.teamsCountText);
        teamsOkImage = findViewById(R.id.imageView2);

        teamsArrayList = new ArrayList<>();
        // The adapter keeps this list as its data, so the list view and teamsArrayList stay in
        // step.
        adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, teamsArrayList);

        listView.setAdapter(adapter);

        createTableButton = findViewById(R.id.createTableButton);
        txtSaveList = findViewById(R.id.saveListTextView);
        txtLoadList = findViewById(R.id.loadListTextView);

        possibleColourGreen = new ArrayList<>();
        possibleColourYellow = new ArrayList<>();
        possibleColourRed = new ArrayList<>();

        // The spinner adapters are bound to the still-empty option lists now and only get items
        // when the checkbox is ticked.
        greenAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, possibleColourGreen);
        greenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        yellowAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, possibleColourYellow);
        yellowAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        redAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, possibleColourRed);
        redAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        txtTeamCounter.setText("Teams: " + 0);

        greenChoice = 0;
        yellowChoice = 0;
        redChoice = 0;


        views = new ArrayList<>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position matches the index in teamsArrayList because the adapter shows the list
                // in order, so a tap removes exactly that team.
                teamsArrayList.remove(position);
                adapter.notifyDataSetChanged();
                txtTeamCounter.setText("");
                txtTeamCounter.setText("Teams: " + teamsArrayList.size());
                setImageSource();

                Log.i("teamsArrayList", teamsArrayList.toString());

            }
        });

        createTableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The count is read again on every press, so earlier edits to the list are
                // included.
                numberOfTeams = teamsArrayList.size();

                // && binds tighter than ||, so the overlay opens for a league with at least 2
                // teams, or for a tournament whose count equals groups times teams per group.
                if (isLeague && numberOfTeams > 1 || isTournament && numberOfTeams == teamsPerGroup * numberOfGroups) {

                    //An odd number of teams gets a placeholder team so every team can be paired
                    if ( numberOfTeams % 2 == 1 ) {
                        // For example, 5 teams get a Ghost, so numberOfTeams becomes 6 and
                        // realNumberOfTeams 5. The placeholder sits in the same list that is shown
                        // and that is sent to the table screen.
                        teamsArrayList.add("Ghost");
                        numberOfTeams = teamsArrayList.size();
                    }

                    if (teamsArrayList.contains("Ghost")) {
                        realNumberOfTeams = numberOfTeams - 1;
                    } else {
                        realNumberOfTeams = numberOfTeams;
                    }

                    // This local layoutParams hides the field of the same name; it centres the
                    // colour panel in mainLayout.
                    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                    LayoutInflater layoutInflater = getLayoutInflater();
                    // Both views are inflated with no parent and are only attached to mainLayout
                    // further down.
                    final View dummyView = layoutInflater.inflate(R.layout.layout_dummy, null);
                    final View colourLayout = layoutInflater.inflate(R.layout.layout_colours, null);

                    colourLayout.setBackgroundResource(R.drawable.top_bottom_border);

                    TextView totalTeamsView = colourLayout.findViewById(R.id.totalTeamsTxt);
                    final CheckBox coloursCheckBox = colourLayout.findViewById(R.id.checkBox);
                    final Spinner greenSpinner = colourLayout.findViewById(R.id.greenSpinner);
                    final Spinner yellowSpinner = colourLayout.findViewById(R.id.yellowSpinner);
                    final Spinner redSpinner = colourLayout.findViewById(R.id.redSpinner);
                    Button newLeagueButton = colourLayout.findViewById(R.id.newLeagueBtn);

                    totalTeamsView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
                    totalTeamsView.setText("Teams: " + realNumberOfTeams);
                    // All three spinners start disabled; only ticking the checkbox enables them
                    // and gives them options.
                    greenSpinner.setEnabled(false);
                    yellowSpinner.setEnabled(false);
                    redSpinner.setEnabled(false);

                    colourLayout.setBackgroundResource(R.drawable.border_colour_layout);

                    greenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Options are always the digit strings "0", "1", "2" and so on, in
                            // order, so the parsed value equals the selected position: selecting
                            // position 2 sets greenChoice to 2.
                            greenChoice = Integer.parseInt((String) adapterView.getItemAtPosition(i));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    yellowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            yellowChoice = Integer.parseInt((String) adapterView.getItemAtPosition(i));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    redSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            redChoice = Integer.parseInt((String) adapterView.getItemAtPosition(i));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // With fewer than 4 real teams the checkbox cannot be ticked, so every choice
                    // stays 0.
                    if (realNumberOfTeams < 4) {
                        coloursCheckBox.setEnabled(false);
                    } else {
                        coloursCheckBox.setEnabled(true);
                    }

                    coloursCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Each branch appends to the option lists. The lists are emptied on
                            // untick and on close, so a later tick does not add the options twice.
                            if (coloursCheckBox.isChecked()) {

                                if (isLeague) {
                                    // With 4 to 8 teams only green and red get options 0 to 2,
                                    // both preset to 2. Yellow stays disabled with a choice of 0.
                                    if (realNumberOfTeams >= 4 && realNumberOfTeams <= 8) {

                                        for (int i = 0; i < 3; i++) {
                                            possibleColourGreen.add(String.valueOf(i));
                                            possibleColourRed.add(String.valueOf(i));
                                        }

                                        greenSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);
                                        greenSpinner.setAdapter(greenAdapter);
                                        redSpinner.setAdapter(redAdapter);
                                        greenSpinner.setSelection(2);
                                        redSpinner.setSelection(2);

                                    } else if (realNumberOfTeams > 8 && realNumberOfTeams <= 11) {

                                        for (int i = 0; i < 4; i++) {
                                            possibleColourGreen.add(String.valueOf(i));
                                            possibleColourRed.add(String.valueOf(i));
                                        }

                                        greenSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);
                                        greenSpinner.setAdapter(greenAdapter);
                                        redSpinner.setAdapter(redAdapter);
                                        greenSpinner.setSelection(3);
                                        redSpinner.setSelection(3);

                                    } else if (realNumberOfTeams > 11 && realNumberOfTeams <= 17) {


                                        for (int i = 0; i < 5; i++) {
                                            possibleColourGreen.add(String.valueOf(i));
                                            possibleColourYellow.add(String.valueOf(i));
                                            possibleColourRed.add(String.valueOf(i));
                                        }

                                        greenSpinner.setEnabled(true);
                                        yellowSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);
                                        greenSpinner.setAdapter(greenAdapter);
                                        yellowSpinner.setAdapter(yellowAdapter);
                                        redSpinner.setAdapter(redAdapter);
                                        greenSpinner.setSelection(3);
                                        yellowSpinner.setSelection(1);
                                        redSpinner.setSelection(3);

                                    } else if (realNumberOfTeams > 17) {


                                        for (int i = 0; i < 7; i++) {
                                            possibleColourGreen.add(String.valueOf(i));
                                            possibleColourYellow.add(String.valueOf(i));
                                            possibleColourRed.add(String.valueOf(i));
                                        }

                                        if (realNumberOfTeams >= 20) {
                                            possibleColourYellow.add(String.valueOf(7));
                                            possibleColourYellow.add(String.valueOf(8));
                                        }

                                        greenSpinner.setEnabled(true);
                                        yellowSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);
                                        greenSpinner.setAdapter(greenAdapter);
                                        yellowSpinner.setAdapter(yellowAdapter);
                                        redSpinner.setAdapter(redAdapter);
                                        // The presets are green 4, yellow 2 and red 4 at every
                                        // size from 18 teams up.
                                        greenSpinner.setSelection(4);
                                        yellowSpinner.setSelection(2);
                                        redSpinner.setSelection(4);

                                    }
                                } else if (isTournament) {

                                    // Tournament zones depend on teams per group, not the total.
                                    // With 4 to 7 per group green gets 0 to 2 and yellow and red
                                    // get 0 to 1, preset to 2, 1 and 0. Below 4 per group no
                                    // options are added and the spinners stay disabled.
                                    if (teamsPerGroup >= 4 && teamsPerGroup <= 7) {


                                        possibleColourGreen.add(String.valueOf(0));
                                        possibleColourGreen.add(String.valueOf(1));
                                        possibleColourGreen.add(String.valueOf(2));

                                        possibleColourYellow.add(String.valueOf(0));
                                        possibleColourYellow.add(String.valueOf(1));

                                        possibleColourRed.add(String.valueOf(0));
                                        possibleColourRed.add(String.valueOf(1));

                                        greenSpinner.setEnabled(true);
                                        yellowSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);
                                        greenSpinner.setAdapter(greenAdapter);
                                        yellowSpinner.setAdapter(yellowAdapter);
                                        redSpinner.setAdapter(redAdapter);
                                        greenSpinner.setSelection(2);
                                        yellowSpinner.setSelection(1);
                                        redSpinner.setSelection(0);


                                    } else if (teamsPerGroup >= 8) {

                                        // With 8 or more per group green gets options 0 to 4, and
                                        // yellow and red get 0 to 2. They are preset to 4, 0 and
                                        // 2.
                                        possibleColourGreen.add(String.valueOf(0));
                                        possibleColourGreen.add(String.valueOf(1));
                                        possibleColourGreen.add(String.valueOf(2));
                                        possibleColourGreen.add(String.valueOf(3));
                                        possibleColourGreen.add(String.valueOf(4));

                                        possibleColourYellow.add(String.valueOf(0));
                                        possibleColourYellow.add(String.valueOf(1));
                                        possibleColourYellow.add(String.valueOf(2));

                                        possibleColourRed.add(String.valueOf(0));
                                        possibleColourRed.add(String.valueOf(1));
                                        possibleColourRed.add(String.valueOf(2));

                                        greenSpinner.setEnabled(true);
                                        yellowSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);
                                        greenSpinner.setAdapter(greenAdapter);
                                        yellowSpinner.setAdapter(yellowAdapter);
                                        redSpinner.setAdapter(redAdapter);
                                        greenSpinner.setSelection(4);
                                        yellowSpinner.setSelection(0);
                                        redSpinner.setSelection(2);

                                    }

                                }

                            } else if (!coloursCheckBox.isChecked()) {

                                // Clears the shown selection, then empties the backing lists and
                                // tells their adapters. The choices are then reset to 0, so no
                                // zones are passed to the table.
                                greenSpinner.setSelection(AdapterView.INVALID_POSITION);
                                yellowSpinner.setSelection(AdapterView.INVALID_POSITION);
                                redSpinner.setSelection(AdapterView.INVALID_POSITION);

                                greenSpinner.setEnabled(false);
                                yellowSpinner.setEnabled(false);
                                redSpinner.setEnabled(false);

                                possibleColourGreen.clear();
                                possibleColourRed.clear();
                                possibleColourYellow.clear();
                                greenAdapter.notifyDataSetChanged();
                                yellowAdapter.notifyDataSetChanged();
                                redAdapter.notifyDataSetChanged();

                                greenChoice = 0;
                                yellowChoice = 0;
                                redChoice = 0;

                            }

                        }
                    });

                    newLeagueButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The count here still includes any Ghost, so it is the even count
                            // that the table is built with.
                            if ( numberOfTeams > 1) {

                                if ( revengeState ) {
                                    // n teams give n(n-1) ordered pairings, doubled when
                                    // revengeState is set. For example, 5 teams plus Ghost make n
                                    // = 6, giving 30 entries, or 60 with revengeState.
                                    maxEditTexts = ((numberOfTeams-1)*numberOfTeams)*2;
                                } else if ( !revengeState) {
                                    maxEditTexts = ((numberOfTeams-1)*numberOfTeams);
                                }

                                emptyValueScores = new ArrayList<>(maxEditTexts);
                                emptyValueScores2 = new ArrayList<>(maxEditTexts);

                                // Each list is filled with maxEditTexts empty strings, one per
                                // entry.
                                for ( int i = 0; i < maxEditTexts; i++) {

                                    emptyValueScores.add("");
                                    emptyValueScores2.add("");

                                }

                                // These flags and the zero player index are always sent this way
                                // from here, since this path starts a brand-new table.
                                isNewLeague = true;
                                isScorersLoaded = true;
                                playerTableIndex = 0;


                                Intent intent = new Intent(getApplicationContext(), LeagueTableActivity.class);

                                // The list sent here may end with the Ghost placeholder added
                                // above.
                                intent.putStringArrayListExtra("teams-entered", teamsArrayList);

                                intent.putExtra("revenge-state", revengeState);
                                intent.putExtra("league-name", leagueName);
                                intent.putExtra("league-index", leagueIndex);

                                intent.putExtra("is-new-league", isNewLeague);
                                intent.putExtra("is-league", isLeague);
                                intent.putExtra("is-tournament", isTournament);
                                intent.putExtra("is-scorers-loaded", isScorersLoaded);

                                intent.putExtra("win-points", winPts);
                                intent.putExtra("draw-points", drawPts);
                                intent.putExtra("green-choice", greenChoice);
                                intent.putExtra("yellow-choice", yellowChoice);
                                intent.putExtra("red-choice", redChoice);
                                intent.putExtra("player-index", playerTableIndex);

                                intent.putExtra("teams-per-group", teamsPerGroup);
                                intent.putExtra("number-of-groups", numberOfGroups);

                                intent.putStringArrayListExtra("empty-score-values", emptyValueScores);
                                intent.putStringArrayListExtra("empty-score-values2", emptyValueScores2);


                                Toast.makeText(getApplicationContext(), "Please wait while loading", Toast.LENGTH_LONG).show();
                                // The overlay is left in place when the table screen starts; only
                                // the dismiss listener removes it.
                                startActivity(intent);


                            }

                        }
                    });

                    ImageView dummyImageView = dummyView.findViewById(R.id.dummyLayout);
                    dummyImageView.setBackgroundColor(Color.parseColor("#80808080")); //Grey semi-transparent

                    // The backdrop is added before the panel so the panel is drawn on top of it.
                    mainLayout.addView(dummyView);
                    mainLayout.addView(colourLayout, layoutParams);

                    views.clear();
                    // Only the backdrop is registered, so a tap on the backdrop closes the
                    // overlay.
                    views.add(dummyView);

                    View.OnClickListener dismissListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            boolean isClosing = false;

                            // The panel itself also uses this listener, but it is not in views, so
                            // tapping its empty area does nothing.
                            for (View view : views) {
                                if (v.equals(view)) {
                                    isClosing = true;
                                    break;
                                }
                            }
                            if (isClosing) {

                                // Empties the option lists and the choices so the next overlay
                                // starts without the previous choices.
                                possibleColourGreen.clear();
                                possibleColourRed.clear();
                                possibleColourYellow.clear();

                                greenChoice = 0;
                                yellowChoice = 0;
                                redChoice = 0;

                                mainLayout.removeView(colourLayout);
                                mainLayout.removeView(dummyView);

                                if (teamsArrayList.contains("Ghost")) {
                                    // Dropping the placeholder matters because the count is read
                                    // from the list again on the next press; without this an extra
                                    // Ghost would remain among the teams.
                                    teamsArrayList.remove(teamsArrayList.indexOf("Ghost"));
                                }

                                adapter.notifyDataSetChanged();

                            }

                        }
                    };
                    dummyView.setOnClickListener(dismissListener);
                    colourLayout.setOnClickListener(dismissListener);

                } else if ( isLeague && numberOfTeams <= 1) {

                    // Shown when a league has fewer than 2 teams.
                    userInputText.setError("Number of Teams must be above 1");

                } else if ( isTournament && numberOfTeams != teamsPerGroup * numberOfGroups ){
                    userInputText.setError("Number of teams are below expected: " + (teamsPerGroup * numberOfGroups));
                }

            }
        });

        txtSaveList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving an empty list is refused, so every slot written here holds at least one
                // team.
                if ( teamsArrayList.isEmpty() ) {

                    Toast.makeText(getApplicationContext(), "Please enter at least one team", Toast.LENGTH_SHORT).show();

                } else {
                    try {

                        // The list is serialized at once, so later edits to teamsArrayList do not
                        // change the stored text.
                        storeTeamsList = teamsArrayList;
                        savedList.edit().putString("save-team-load-list" + teamListIndex, ObjectSerializer.serialize(storeTeamsList)).apply();
                        // The slot is labelled with the current leagueName, which is the text
                        // shown on its row in the load panel.
                        savedList.edit().putString("save-list-name" + teamListIndex, leagueName).apply();

                        // The count is raised only after both writes and is stored as list-index.
                        // For example, the first save fills slot 0 and leaves list-index at 1.
                        teamListIndex++;
                        sharedPreferences.edit().putInt("list-index", teamListIndex).apply();

                        Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        txtLoadList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A count of 0 means nothing was ever saved. Once lists exist, the panel still
                // opens even if every slot has been deleted, and it then shows no rows.
                if (teamListIndex == 0) {
                    Toast.makeText(getApplicationContext(), "No lists found", Toast.LENGTH_SHORT).show();
                } else {

                    // Centres the load panel with 50-pixel side margins.
                    layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.setMargins(50, 0, 50, 0);

                    LayoutInflater layoutInflater = getLayoutInflater();
                    loadListDummyView = layoutInflater.inflate(R.layout.layout_dummy, null);
                    loadListLayout = layoutInflater.inflate(R.layout.layout_lists, null);

                    // The table field is pointed at this panel's table before addTeamsList and
                    // removeAllTableRows use it.
                    table = loadListLayout.findViewById(R.id.listTable);

                    mainLayout.addView(loadListDummyView);
                    mainLayout.addView(loadListLayout, layoutParams);

                    views.clear();
                    // Only the backdrop of the load panel closes it; taps on the panel itself are
                    // ignored by the check below.
                    views.add(loadListDummyView);

                    View.OnClickListener dismissListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            boolean isClosing = false;

                            for (View view : views) {
                                if (v.equals(view)) {
                                    isClosing = true;
                                    break;
                                }
                            }

                            if (isClosing) {

                                mainLayout.removeView(loadListLayout);
                                mainLayout.removeView(loadListDummyView);

                                loadListLayout.setEnabled(true);

                                // The keyboard is hidden only when some view holds focus, since it
                                // needs that view's window token.
                                View view = AddTeamsListActivity.this.getCurrentFocus();
                                if (view != null) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                            }


                        }
                    };
                    loadListDummyView.setOnClickListener(dismissListener);
                    loadListLayout.setOnClickListener(dismissListener);

                    // Rows are built after the panel is attached, one for each slot without a
                    // delete marker.
                    addTeamsList();

                    txtTeamCounter.setText("");
                    // The counter is refreshed from the current list, which opening the panel does
                    // not change.
                    txtTeamCounter.setText("Teams: " + teamsArrayList.size());

                    Log.i("Teams: ", String.valueOf(teamsArrayList.size()));

                }

            }
        });

    }

}
