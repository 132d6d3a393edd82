/*
 * Collects a league or tournament's settings (name, win and draw points, revenge round, and for
 * tournaments the group count and teams per group) and sends them to AddTeamsListActivity in an
 * Intent. onCreate wires spinners whose selection listeners copy the chosen value into fields, and
 * the add button's listener reads those fields at click time. The group spinners start disabled
 * and empty. Checking the tournament button fills their lists and attaches adapters, and
 * unchecking it clears them and resets both counts to 0. The league index arrives as the
 * "league-index" extra and is passed on unchanged.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class LeagueSettingsActivity extends AppCompatActivity {

    Spinner winPtsSpinner, drawPtsSpinner;
    Spinner teamsPerGroupSpinner, numberOfGroupsSpinner;

    Button addSettingsBtn;

    EditText userInputName;

    RadioButton radioButton, radioButton2, leagueRadioBtn;                                                       // radioButton = Revenge round radio button, radioButton2 = League/tournament radio button
    RadioGroup radioGroup, radioGroup2;

    /**
     * These are written only by the spinner listeners, so they hold whatever each spinner last
     * reported, or 0 before any report.
     */
    int winPts, drawPts;                                                                               // Amount of points given for win and draw.
    /**
     * teamsPerGroup and numberOfGroups stay 0 for a league, which makes their product 0 and skips
     * the confirmation dialog on submit.
     */
    int leagueIndex, teamsPerGroup, numberOfGroups;                                                                         // The index of the leagues that is being saved
    boolean revengeState, isTournament, isLeague;                                                                                    // If there is going to be a revenge round then "revengeState" = true, or else false.
    String nameInserted;

    ArrayAdapter<String> winPtsAdapter, drawPtsAdapter, teamsPerGroupAdapter, numberOfGroupsAdapter;

    ArrayList <String> possibleWinPts, possibleDrawPts,
                       possibleTeamsPerGroup, possibleNumberOfGroups;


    @Override
    protected void onCreate(Bundle savedInstanceState)                                                                          // At the beginning of the activity
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_settings);

        // Without extras getExtras returns null, the exception is caught and leagueIndex keeps its
        // default of 0.
        try {
            leagueIndex = getIntent().getExtras().getInt("league-index");                                      // The index of the selected league to store its settings.
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        radioGroup2 = findViewById(R.id.radioGroup2);
        leagueRadioBtn = findViewById(R.id.leagueRadioBtn);
        addSettingsBtn = findViewById(R.id.addSettingsBtn);
        radioGroup = findViewById(R.id.radioGroup);
        userInputName = findViewById(R.id.leagueNameEditText);
        winPtsSpinner = findViewById(R.id.spinner2);
        drawPtsSpinner = findViewById(R.id.spinner3);
        radioButton2 = findViewById(R.id.tournamentRadioBtn);
        teamsPerGroupSpinner = findViewById(R.id.numberTeamsPerGroupSpinner);
        numberOfGroupsSpinner = findViewById(R.id.numberGroupsSpinner);

        possibleWinPts = new ArrayList<>();
        possibleDrawPts = new ArrayList<>();

        possibleTeamsPerGroup = new ArrayList<>();
        possibleNumberOfGroups = new ArrayList<>();

        // i runs 1 to 5 after the i > 0 test, giving win options "1" to "5" and draw options "1"
        // to "3"; 0 is not offered for either.
        for (int i = 0; i < 6; i++)
        {
            if (i > 0)
            {
                possibleWinPts.add(String.valueOf(i));
                if (i < 4) {
                    possibleDrawPts.add(String.valueOf(i));
                }
            }
        }

        // ArrayAdapter keeps the list it is given, so the group adapters show whatever the
        // tournament listener later adds to these lists.
        winPtsAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, possibleWinPts);// Adapter for the win points options.
        winPtsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        drawPtsAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, possibleDrawPts);// Adapter for the draw points options.
        drawPtsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        teamsPerGroupAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, possibleTeamsPerGroup);// Adapter for the teams per group options.
        teamsPerGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        numberOfGroupsAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, possibleNumberOfGroups);// Adapter for the number of groups options.
        numberOfGroupsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        winPtsSpinner.setAdapter(winPtsAdapter);
        drawPtsSpinner.setAdapter(drawPtsAdapter);

        // Position 2 of the win list is "3" and position 0 of the draw list is "1", so the
        // defaults are 3 points for a win and 1 for a draw.
        winPtsSpinner.setSelection(2);
        drawPtsSpinner.setSelection(0);

        // They stay disabled and without adapters until the tournament button is checked.
        teamsPerGroupSpinner.setEnabled(false);
        numberOfGroupsSpinner.setEnabled(false);

        // The warning is shown on each creation on API levels above 25.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(LeagueSettingsActivity.this).create();
            alertDialog.setIcon(android.R.drawable.ic_dialog_info);
            alertDialog.setTitle("Leagues/Groups are unstable on some newer devices");
            alertDialog.setMessage("We recommend no more than 20 teams and no more than 2 groups. " +
                    "Surpassing those numbers may result in freezes/crashes (As well as it may work). " +
                    "League Table Creator PRO fixes those issues, visit our Play Store page! " +
                    "Use it at your own responsibility.");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }

        // Every item is a string of digits built above, so parseInt does not fail here.
        winPtsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id)
            {
                winPts = Integer.parseInt((String) parent.getItemAtPosition(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        drawPtsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id)
            {
                drawPts = Integer.parseInt((String) parent.getItemAtPosition(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        teamsPerGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // This fires only after teamsPerGroupAdapter has been set on the spinner, which
                // happens when the tournament button is checked.
                teamsPerGroup = Integer.parseInt((String) parent.getItemAtPosition(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Options are "2", "4", "6" and "8" once the tournament button has been checked.
        numberOfGroupsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                numberOfGroups = Integer.parseInt((String) parent.getItemAtPosition(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // On click, the checked button of each radio group supplies a numeric tag, the name is
        // validated, and only a valid name leads to the next activity.
        addSettingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each group needs a checked button whose tag is a numeric string; tag 0 or 1
                // selects a state, and any other value leaves the matching fields as they were.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                int selectedId2 = radioGroup2.getCheckedRadioButtonId();

                radioButton = findViewById(selectedId);                                     // radioButton = Revenge round radio button
                radioButton2 = findViewById(selectedId2);                                    // radioButton2 = League/tournament radio button

                int selection = Integer.parseInt((String) radioButton.getTag());                   // selection = Revenge state selection
                int selection2 = Integer.parseInt((String) radioButton2.getTag());                  // selection2 = League/tournament selection

                nameInserted = userInputName.getText().toString();                                                    // nameInserted = The corresponding league/tournament name entered by the user

                // The upper-case count feeds the limit of 8 checked below.
                int countCaps = 0;
                for (int k = 0; k < nameInserted.length(); k++)
                {
                    if(Character.isUpperCase(nameInserted.charAt(k)))
                    {
                        countCaps++;
                    }
                }

                // Checks run in order: empty name, then more than 30 characters or more than 8
                // capitals, then allowed characters. For example "Premier League" has 14
                // characters and 2 capitals and passes.
                if (TextUtils.isEmpty(nameInserted))
                {
                    userInputName.setError("Please enter a name for your league");
                }
                else if (nameInserted.length() > 30 || countCaps > 8)
                {
                    userInputName.setError("Names have a limit of 30 characters and 8 upper case letters");
                }
                else
                {
                    // Only letters, digits, period, question mark, space and hyphen are accepted;
                    // an empty string would match, but it was already rejected above.
                    if (nameInserted.matches("[a-zA-Z0-9.? -]*"))
                    {
                        // Tag 0 means a revenge round and tag 1 means none; other values keep the
                        // previous value, false on the first click.
                        if (selection == 0)
                        {
                            revengeState = true;
                        }
                        else if (selection == 1)
                        {
                            revengeState = false;
                        }

                        // The two flags are always set as opposites, so exactly one is true when
                        // the tag is 0 or 1.
                        if (selection2 == 0)
                        {
                            isLeague = true;
                            isTournament = false;
                        }
                        else if (selection2 == 1)
                        {
                            isTournament = true;
                            isLeague = false;
                        }

                        // AddTeamsListActivity reads these values under the string keys used
                        // below.
                        Intent intent = new Intent(getApplicationContext(), AddTeamsListActivity.class);

                        intent.putExtra("revenge-state", revengeState);
                        intent.putExtra("is-league", isLeague);
                        intent.putExtra("is-tournament", isTournament);
                        intent.putExtra("league-name", nameInserted);
                        intent.putExtra("league-index", leagueIndex);
                        intent.putExtra("win-points", winPts);
                        intent.putExtra("draw-points", drawPts);
                        intent.putExtra("teams-per-group", teamsPerGroup);
                        intent.putExtra("number-of-groups", numberOfGroups);

                        // With the defaults of 4 teams and 8 groups the product is 32 and the
                        // activity starts at once; 12 teams in 6 groups gives 72 and asks first.
                        if (teamsPerGroup*numberOfGroups > 50)
                        {
                            AlertDialog.Builder adb = new AlertDialog.Builder(LeagueSettingsActivity.this);
                            adb.setIcon(android.R.drawable.ic_dialog_alert);
                            adb.setTitle("High number of processes");
                            adb.setMessage("Are you sure you want to proceed?");
                            adb.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {

                                    startActivity(intent);
                                }
                            });
                            // Choosing No just closes the dialog and leaves the user on this
                            // screen.
                            adb.setNegativeButton("No", null);
                            adb.create().show();
                        }
                        else
                        {
                            startActivity(intent);
                        }
                    }
                    else
                    {
                        userInputName.setError("Please do not use special characters");
                    }
                }
            }
        });

        // In the radio group, checking the league button unchecks this one, which runs the else
        // branch.
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // radioButton2 may have been reassigned on "add", so rely on the listener's own state
                if (isChecked)
                {
                    // Only even values from 2 to 12 are used: groups get 2, 4, 6 and 8, teams per
                    // group get 4, 6, 8, 10 and 12.
                    for (int i = 2; i < 13; i++)
                    {
                        if (i % 2 == 0)
                        {
                            if (i < 9)
                            {
                                possibleNumberOfGroups.add(String.valueOf(i));
                            }

                            if (i > 3)
                            {
                                possibleTeamsPerGroup.add(String.valueOf(i));
                            }
                        }
                    }

                    teamsPerGroupSpinner.setEnabled(true);
                    numberOfGroupsSpinner.setEnabled(true);

                    // The adapters are attached after the lists are filled, and selecting
                    // positions 0 and 3 gives 4 teams per group and 8 groups.
                    teamsPerGroupSpinner.setAdapter(teamsPerGroupAdapter);
                    numberOfGroupsSpinner.setAdapter(numberOfGroupsAdapter);

                    teamsPerGroupSpinner.setSelection(0);
                    numberOfGroupsSpinner.setSelection(3);
                }
                else
                {
                    // The lists are cleared so that checking the button again rebuilds them from
                    // empty instead of appending a second copy of each option. The adapters are
                    // told, so the spinners hold no item that the lists no longer have.
                    possibleTeamsPerGroup.clear();
                    possibleNumberOfGroups.clear();
                    teamsPerGroupAdapter.notifyDataSetChanged();
                    numberOfGroupsAdapter.notifyDataSetChanged();

                    teamsPerGroupSpinner.setEnabled(false);
                    numberOfGroupsSpinner.setEnabled(false);

                    // INVALID_POSITION leaves no item selected in the now empty spinners.
                    teamsPerGroupSpinner.setSelection(AdapterView.INVALID_POSITION);
                    numberOfGroupsSpinner.setSelection(AdapterView.INVALID_POSITION);

                    // Zeroing keeps a later league submit from sending group values chosen while
                    // the tournament button was checked.
                    teamsPerGroup = 0;
                    numberOfGroups = 0;
                }
            }
        });
    }
}
