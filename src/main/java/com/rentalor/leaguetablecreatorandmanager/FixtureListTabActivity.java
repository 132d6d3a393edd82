/*
 * Builds the fixture list tab of a league as a round-robin schedule of score boxes, and keeps
 * per-team played, won, drawn, lost, goals and points totals in step with what the user types.
 * onCreateView reads the team list, the scoring rules and the stored score texts from the host
 * activity's intent, sizes the shared arrays, and then calls addFixtureRow. addFixtureRow builds a
 * week heading and one row per match, and each match owns two consecutive slots: an even one for
 * home and an odd one for away. One shared TextWatcher calls attributePoints on every edit.
 * attributePoints rescans every fixture, takes back a previously counted result that was cleared
 * or changed, and counts the new one. savePreferences writes the totals and score texts to
 * SharedPreferences at creation, after each counted result and on leaving the tab, and
 * LeagueTableActivity.saveProgress is called at creation and after each counted result.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * All state lives in fields shared by the methods. addFixtureRow fills the view arrays that
 * attributePoints later reads slot by slot, so the schedule must be built before the first
 * recount.
 */
public class FixtureListTabActivity extends Fragment{

	/**
	 * Team names in entry order. A team's position in this list is the index used by every team
	 * stat array and by the schedule's home and away indices.
	 */
	ArrayList<String> teamsArrayList;

	/**
	 * One score box per slot, sized maxEditTexts. Slot 2k is the home box and slot 2k+1 the away
	 * box of the k-th match built.
	 */
	EditText userInputScore[];
	/**
	 * txtTeamName runs parallel to userInputScore, slot for slot. attributePoints reads the team
	 * names back from these views to learn which teams a pair of scores belongs to.
	 */
	TextView txtTeamName[], txtWeek, txtX;

	TableRow row;
	TableLayout table;

	InputFilter[] filterArray;

	/**
	 * i and j are slot cursors carried from match to match inside addFixtureRow, so successive
	 * matches take slots 0-1, 2-3, 4-5 and so on.
	 */
	int i = 0, j = 0, teamHomeIndex = 0, teamAwayIndex = 0, maxEditTexts, totalWeeks, numberOfTeams;
	/**
	 * The team arrays hold running totals per team position. saveScoreValue holds the last counted
	 * home score at even slots and saveScoreValue2 the away score at odd slots, so attributePoints
	 * can subtract exactly what it once added.
	 */
	int winPts, drawPts, teamP[], teamW[], teamD[], teamL[], teamGF[], teamGA[], teamGD[], teamPts[], saveScoreValue[], saveScoreValue2[];

	/**
	 * Score texts per slot, taken from the intent and written back by savePreferences. Only even
	 * indices of this list and odd indices of storeScoreValue2 are read or set, and both lists
	 * need at least maxEditTexts entries for addFixtureRow's get calls.
	 */
	ArrayList<String> storeScoreValue;
	ArrayList<String> storeScoreValue2;

	String leagueName, saveTeamName[];

	boolean isNewLeague;
	boolean isLoaded, isScorersLoaded;
	/**
	 * Per-slot flags, set in pairs when a fixture's result is added to the totals and cleared when
	 * it is taken back out. Because every keystroke rescans all fixtures, these flags stop a
	 * result from being counted twice.
	 */
	boolean hasBeenChanged[];

	/**
	 * Becomes true once addFixtureRow passes into the second round in revenge mode, where it
	 * changes which matches swap home and away.
	 */
	boolean mirrorMode = false;

	//Revenge mode checker
	boolean revengeState;
	
	private static final String TAG = "FixtureListTabActivity";

	/**
	 * The order of steps matters. The arrays must be sized before addFixtureRow fills them, the
	 * boxes must exist before attributePoints reads them, and the recount must run before the
	 * first savePreferences so the stored totals match the stored scores.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View tabFixtureList = inflater.inflate(R.layout.tab_fixturelist, container, false);

		table = tabFixtureList.findViewById(R.id.fixtureListTable); 

		//Check to see if new or loaded league
		try
		{
			//Retrieve arraylists and variables from previous activity
			teamsArrayList = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("teams-entered");
			// Missing extras fall back to the Bundle defaults (false or 0). An exception anywhere
			// in this block is only printed, and any fields not yet read keep their previous
			// values.
			revengeState = getActivity().getIntent().getExtras().getBoolean("revenge-state");
			leagueName = getActivity().getIntent().getExtras().getString("league-name");
			isNewLeague = getActivity().getIntent().getExtras().getBoolean("is-new-league");
			isScorersLoaded = getActivity().getIntent().getExtras().getBoolean("is-scorers-loaded");
			winPts = getActivity().getIntent().getExtras().getInt("win-points");
			drawPts = getActivity().getIntent().getExtras().getInt("draw-points");	

			// New leagues take the empty score lists and loaded leagues take the stored ones.
			// Either way, the team totals start at zero and are rebuilt from these lists by the
			// recount below.
			if(isNewLeague)
			{
				storeScoreValue = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("empty-score-values");
				storeScoreValue2 = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("empty-score-values2");
				
				// A rebuilt view shows the scores already typed into these lists, so they are
				// recounted below as for a loaded league. Setting isScorersLoaded makes
				// savePreferences skip copying scorer extras from the intent.
				isLoaded = false;
				isScorersLoaded = true;
			}
			else if(!isNewLeague)
			{
				storeScoreValue = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-score-values");
				storeScoreValue2 = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-score-values2");
				
				// isLoaded is false after both branches, so the recount in this method runs for
				// new and loaded leagues alike.
				isLoaded = false;
			}

		}catch(Exception err){err.printStackTrace();}

		//Get number of teams entered
		numberOfTeams = teamsArrayList.size();
		//Set max number of edittexts, depending on whether revenge mode is active or not
		if(revengeState)
		{
			//Number of teams multiplied by the number of teams minus 1, multiplied by 2
			maxEditTexts = (numberOfTeams - 1) * numberOfTeams * 2;
		}
		else if(!revengeState)
		{
			//Number of teams multiplied by the number of teams minus 1
			maxEditTexts = (numberOfTeams - 1) * numberOfTeams;
		}

		//Initialize arrays
		teamP = new int[numberOfTeams]; teamW = new int[numberOfTeams];teamD = new int[numberOfTeams];teamL = new int[numberOfTeams];
		// Every stat array starts at zero, one entry per team position.
		teamGF = new int[numberOfTeams];teamGA = new int[numberOfTeams];teamGD = new int[numberOfTeams];teamPts = new int[numberOfTeams];

		// The slot arrays take maxEditTexts entries: (n-1)·n for n teams, doubled in revenge mode.
		// For 4 teams that is 3 weeks × 2 matches × 2 boxes = 12 slots, or 24 with revenge.
		saveScoreValue = new int[maxEditTexts];saveScoreValue2 = new int[maxEditTexts];
		saveTeamName = new String[maxEditTexts];
		
		// No fixture has been counted yet, so every pair of flags starts cleared.
		hasBeenChanged = new boolean[maxEditTexts];
		
		//Have all elements in the hasBeenChanged boolean array set as false
		Arrays.fill(hasBeenChanged, false);

		//Text Watcher! Scores are updated as the user types
		tw = new TextWatcher(){
			// Only onTextChanged does any work. The other two callbacks are required by the
			// interface.
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, 
					int count, int after) {

			}

			// The watcher ignores which box changed. Each character typed or deleted in any box
			// triggers a rescan of every fixture.
			public void onTextChanged(CharSequence s, int start, 
					int before, int count) {

				//Calling Score Logic
				attributePoints();
			}
		};

		//Calling method to add the scrolling fixture list, from the first slot and the first round
		i = 0; j = 0; mirrorMode = false;
		// The cursors and mirrorMode are fields that may hold values from an earlier build, so
		// they are reset before the schedule is laid out again from slot 0 and week 1.
		addFixtureRow();

		// The team stat arrays start at zero, so the totals are rebuilt from the stored score
		// texts before the first save.
		if(!isLoaded)
		{
			//Calling score logic
			attributePoints();
			isLoaded = true;
		}

		//Initial data saving, before anything is done
		savePreferences();
		
		//Saving initial league progress
		try{((LeagueTableActivity)getActivity()).saveProgress();}
		catch(Exception err){err.printStackTrace();}
		
		// A new league gets a dialog that must be dismissed, while a loaded league gets only a
		// short toast.
		if(isNewLeague)
		{
			//Creating dialog in attempt to ensure user saves the data through the LeagueTableActivity
			AlertDialog alert = new AlertDialog.Builder(getActivity()).create();

			alert.setIcon(android.R.drawable.ic_dialog_info);
			alert.setTitle("Loading Completed");
			alert.setMessage("Whenever you wish to exit please back out to the main menu to save your league successfully!"); 
			alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {  
					dialog.dismiss();
				}
			});  

			// The neutral button's listener just dismisses the dialog, so nothing else depends on
			// the user's answer.
			alert.show();
		}
		else if(!isNewLeague)
		{
			Toast.makeText(getActivity().getApplicationContext(), "Loading completed", Toast.LENGTH_SHORT).show();
		}
		
		return tabFixtureList;
	}

	/**
	 * getTransformation returns the text unchanged, so typed digits stay readable even though each
	 * box uses the number-password input variation.
	 */
	private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {

		public CharSequence getTransformation(CharSequence source, View view) {
			return source;
		}
	}

	//Add the fixture rows to the fixture list tab
	public void addFixtureRow(){
		//Layout parameters for each row
		TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		// Margins are in pixels: 16 on each side of the name cells and the X cell.
		lp.setMargins(16, 0, 16, 0);

		//Layout parameters for the text boxes the user will use
		TableRow.LayoutParams lp2 = new TableRow.LayoutParams(100, 100, 1.0f);

		//Layout parameters for each fixture row in the table
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Vertical spacing of 5 pixels above and below each fixture row.
		params.setMargins(0, 5, 0, 5);

		//Set maximum text size
		filterArray = new InputFilter[1];
		// Limits each score to two characters, so 0 to 99. The one filter array is shared by every
		// box.
		filterArray[0] = new InputFilter.LengthFilter(2);

		//Initialize textview array
		userInputScore = new EditText[maxEditTexts];
		// These arrays are recreated on each call, so boxes from an earlier build are no longer
		// reachable through them.
		txtTeamName = new TextView[maxEditTexts];
		
		//Number of matches/rounds 
		totalWeeks = numberOfTeams - 1;
		
		//Number of games each team plays per week
		int matches = numberOfTeams / 2;
		
		//Table details and layout
		TableRow.LayoutParams lp3 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		// Layout for the week heading text, with 5 pixels of vertical margin.
		lp3.setMargins(0, 5, 0, 5);

		// totalWeeks is read on every pass, so doubling it inside the loop in revenge mode extends
		// this same loop into a second round.
		for(int t = 0; t < totalWeeks; t++)
		{
			//Each time the code loops, this will make a Week heading for the fixture list
			if(t >= 0)
			{
				txtWeek = new TextView(getActivity());
				txtWeek.setText("Week " + (t+1));
				txtWeek.setTypeface(null, Typeface.BOLD);
				txtWeek.setTextSize(18);
				txtWeek.setTextColor(Color.parseColor("#000000"));
				txtWeek.setGravity(Gravity.CENTER_HORIZONTAL);
				txtWeek.setLayoutParams(lp3);
				
				TableRow trWeek = new TableRow(getActivity());
				
				trWeek.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
				trWeek.setWeightSum(1.0f);

				trWeek.addView(txtWeek);
				table.addView(trWeek);
			}
			
			// This is a rotation schedule. Positions 0..n-2 shift by one each week through (t + m)
			// % (n-1), while the last team stays fixed and meets the m == 0 team. With 4 teams in
			// week t=0, m=1 pairs 1 with (3-1+0)%3 = 2, and m=0 pairs 0 with team 3.
			for(int m = 0; m < matches; m++)
			{
				//Arranging Team List Sequence
				
				//Assignment of home index
				teamHomeIndex = (t + m) % (numberOfTeams - 1);
				//Assignment of away index
				teamAwayIndex = (numberOfTeams - 1 - m + t) % (numberOfTeams - 1);

				// Pairing with the fixed last team is what keeps every other team moving through
				// the rotation.
				if(m == 0)
				{
					//Keep the last team fixed while the others rotate
					teamAwayIndex = numberOfTeams - 1;
				}
				
				// In even weeks the even-numbered matches swap sides, which alternates home and
				// away for the fixed team from week to week. The listed m values only go up to 20
				// here and 21 below, so later match numbers never swap.
				if((t % 2 == 0) && m == 0 || 
						(t % 2 == 0) && m == 2 || (t % 2 == 0) && m == 4 || (t % 2 == 0) && m == 6 || (t % 2 == 0) && m == 8 ||
						(t % 2 == 0) && m == 10 || (t % 2 == 0) && m == 12 || (t % 2 == 0) && m == 14 || (t % 2 == 0) && m == 16 ||
						(t % 2 == 0) && m == 18 || (t % 2 == 0) && m == 20 )
				{
					//Swaps weekly home and away teams
					teamAwayIndex = teamHomeIndex + teamAwayIndex;
					// These three assignments exchange the indices without a temporary variable.
					// With home 0 and away 3: away = 0 + 3 = 3, home = 3 - 0 = 3, away = 3 - 3 =
					// 0, giving home 3 and away 0.
					teamHomeIndex = teamAwayIndex - teamHomeIndex;
					teamAwayIndex = teamAwayIndex - teamHomeIndex;
				}
				
				//Within this if statement, after the additional rounds had been added, home and away teams are mirrored
				if(mirrorMode)
				{
					// In the second round t runs past n-1, and the modulo repeats the first-round
					// pairings. For an even team count, n-1 is odd, so week t+(n-1) has the
					// opposite parity to week t and the even-m swap flips. Odd m always swaps here
					// but never in the first round, so each pairing comes back with home and away
					// exchanged.
					if( (t % 2 != 0) && m == 1 || 
							(t % 2 != 0) && m == 3 || (t % 2 != 0) && m == 5 || (t % 2 != 0) && m == 7 || (t % 2 != 0) && m == 9 ||
							(t % 2 != 0) && m == 11 || (t % 2 != 0) && m == 13 || (t % 2 != 0) && m == 15 || (t % 2 != 0) && m == 17 ||
							(t % 2 != 0) && m == 19 || (t % 2 != 0) && m == 21 )
					{
						//Swaps weekly home and away teams
						teamAwayIndex = teamHomeIndex + teamAwayIndex;
						// Same exchange as above, for odd m in odd weeks of the second round.
						teamHomeIndex = teamAwayIndex - teamHomeIndex;
						teamAwayIndex = teamAwayIndex - teamHomeIndex;
					}
					else if( (t % 2 == 0) && m == 1 || 
							(t % 2 == 0) && m == 3 || (t % 2 == 0) && m == 5 || (t % 2 == 0) && m == 7 || (t % 2 == 0) && m == 9 ||
							(t % 2 == 0) && m == 11 || (t % 2 == 0) && m == 13 || (t % 2 == 0) && m == 15 || (t % 2 == 0) && m == 17 ||
							(t % 2 == 0) && m == 19 || (t % 2 == 0) && m == 21 )
					{
						//Swaps weekly home and away teams
						teamAwayIndex = teamHomeIndex + teamAwayIndex;
						// Same exchange for odd m in even weeks, so together with the branch above
						// every odd-m match swaps in mirror mode.
						teamHomeIndex = teamAwayIndex - teamHomeIndex;
						teamAwayIndex = teamAwayIndex - teamHomeIndex;
					}
				}
				
				//Home score position continues from the last away score position
				i = j;
				
				userInputScore[i] = new EditText(getActivity());
				// Home boxes read from storeScoreValue at an even slot.
				userInputScore[i].setText(storeScoreValue.get(i));
				userInputScore[i].setGravity(Gravity.END);
				userInputScore[i].setGravity(Gravity.CENTER);
				userInputScore[i].setBackgroundResource(R.drawable.edit_text_without_border);
				userInputScore[i].setFilters(filterArray);
				// The number class restricts input to digits. The transformation method set next
				// keeps those digits from being masked.
				userInputScore[i].setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				userInputScore[i].setTransformationMethod(new NumericKeyBoardTransformationMethod());
				// The listener is added after setText, so filling in stored scores does not fire
				// attributePoints for every box. The single recount happens in onCreateView
				// instead.
				userInputScore[i].addTextChangedListener(tw);
				userInputScore[i].setPadding(1, 1, 1, 1);
				// The box and its name view both get the slot number as a tag, so the tag
				// comparisons in attributePoints hold for every slot built here.
				userInputScore[i].setTag(i);

				txtTeamName[i] = new TextView(getActivity());
				// attributePoints finds the home team by this text, so the displayed name is also
				// the key into the stat arrays.
				txtTeamName[i].setText(teamsArrayList.get(teamHomeIndex));
				txtTeamName[i].setTextSize(12);
				txtTeamName[i].setGravity(Gravity.END);
				txtTeamName[i].setPadding(0, 0, 8, 0);
				txtTeamName[i].setTag(i);

				// The away slot always follows the home slot directly.
				j = i + 1;

				userInputScore[j] = new EditText(getActivity());
				// Away boxes read from storeScoreValue2 at an odd slot.
				userInputScore[j].setText(storeScoreValue2.get(j));
				userInputScore[j].setGravity(Gravity.START);
				userInputScore[j].setGravity(Gravity.CENTER);
				userInputScore[j].setBackgroundResource(R.drawable.edit_text_without_border);
				userInputScore[j].setFilters(filterArray);
				userInputScore[j].setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				userInputScore[j].setTransformationMethod(new NumericKeyBoardTransformationMethod());
				userInputScore[j].addTextChangedListener(tw);
				userInputScore[j].setPadding(1, 1, 1, 1);
				userInputScore[j].setTag(j);

				txtTeamName[j] = new TextView(getActivity());
				// The away team name, keyed the same way as the home name.
				txtTeamName[j].setText(teamsArrayList.get(teamAwayIndex));
				txtTeamName[j].setTextSize(12);
				txtTeamName[j].setGravity(Gravity.START);
				txtTeamName[j].setPadding(8, 0, 0, 0);
				txtTeamName[j].setTag(j);

				// A fresh X label is created for each row, because a view can belong to only one
				// parent.
				txtX = new TextView(getActivity());
				txtX.setText("X");
				txtX.setTypeface(null, Typeface.BOLD);
				txtX.setGravity(Gravity.CENTER_HORIZONTAL);

				// A match involving a team named "Ghost" gets no row. Its boxes and slots are
				// still created with the watcher attached, so later matches keep their slot
				// numbers and attributePoints still reads these boxes.
				if(teamsArrayList.get(teamAwayIndex).equals("Ghost") || teamsArrayList.get(teamHomeIndex).equals("Ghost"))
				{
					Log.i("Away or home ghost", "--");
				}
				else
				{
					row = new TableRow(getActivity());
					row.setBackgroundResource(R.drawable.border);
					// Five children share a weight sum of 5, and each is added with weight 1.0.
					row.setWeightSum(5);

					row.addView(txtTeamName[i], lp);
					row.addView(userInputScore[i], lp2);
					row.addView(txtX, lp);
					row.addView(userInputScore[j], lp2);
					row.addView(txtTeamName[j], lp);

					// The row is added with the params margins.
					table.addView(row,params);
				}

				// After both increments, j points at the next match's home slot: i=0 and j=1
				// become i=1 and j=2, and the next pass sets i from j, to 2.
				i++;
				j++;
			}
			
			//Add the reverse fixtures (exact same matches, except home and away reversed)
			if(t == totalWeeks - 1)
			{
				//If revenge mode has been activated, this statement adds additional weeks
				if(revengeState)
				{
					//Resetting max number of rounds/weeks
					totalWeeks = (numberOfTeams - 1) * 2;
					// This runs in the last week of the first round. At the new last week it runs
					// again and sets the same value, so the schedule grows only once.
					mirrorMode = true;
				}
			}
		}
	}

	/**
	 * Created in onCreateView before addFixtureRow attaches it to every box. The same instance
	 * serves all slots.
	 */
	TextWatcher tw;

	/**
	 * Walks every fixture pair. For each one, it takes back a counted result whose boxes were
	 * emptied or whose scores changed, then counts the current scores if both parse. Team stats
	 * are applied through the names shown in the name views. An edit from a counted 2-1 to 2-2
	 * first subtracts the home win and away loss, then adds a draw to both teams.
	 */
	public void attributePoints()
	{
		// The step of 2 follows the slot layout: n is the home slot and n+1 the away slot of one
		// match.
		for(int n = 0; n < maxEditTexts; n+=2)
		{
			//Score bar positions of this fixture
			int homeTeamIndex = n, awayTeamIndex = n + 1;
			
			//Home
			//Assigning score bar positions
			int scorePosition = (Integer)userInputScore[homeTeamIndex].getTag();
			int textPosition = (Integer)txtTeamName[homeTeamIndex].getTag();
			//Get number input from edit text
			String scoreValue = String.valueOf(userInputScore[homeTeamIndex].getEditableText()); 
			String textValue = txtTeamName[homeTeamIndex].getText().toString();
			//Away
			int scorePosition2 = (Integer)userInputScore[awayTeamIndex].getTag();
			int textPosition2 = (Integer)txtTeamName[awayTeamIndex].getTag();
			//Get number input from edit text
			String scoreValue2 = String.valueOf(userInputScore[awayTeamIndex].getEditableText());
			String textValue2 = txtTeamName[awayTeamIndex].getText().toString();
			
			// First step: if either box of a fixture is empty and the fixture is counted (at least
			// one flag set), its saved result is subtracted again.
			try
			{
				//If a score has been cleared, revert to saved score values
				if(scorePosition == textPosition && 
						userInputScore[homeTeamIndex].getText().toString().trim().isEmpty() ||
						scorePosition2 == textPosition2 && 
						userInputScore[homeTeamIndex+1].getText().toString().trim().isEmpty())
				{
					//If the scores have already been stored
					if(hasBeenChanged[homeTeamIndex] && hasBeenChanged[homeTeamIndex+1] || !hasBeenChanged[homeTeamIndex] && hasBeenChanged[homeTeamIndex+1] || hasBeenChanged[homeTeamIndex] && !hasBeenChanged[homeTeamIndex+1] )
					{
						// Reaching this point means a counted fixture was emptied. The result
						// stored in saveScoreValue and saveScoreValue2, not the current text, is
						// what gets taken out.
						Log.i("-> " + textValue + " " + scoreValue + " X " + scoreValue2 + " " + textValue2 + " <-", String.valueOf(n));
						
						//If home team wins
						if(saveScoreValue[homeTeamIndex] > saveScoreValue2[homeTeamIndex+1])
						{
							//iterating through the list of teams from the previous activity
							for(String name : teamsArrayList)
							{ 
								// indexOf returns the first match, so with duplicate team names
								// every matching entry resolves to the first one's position and
								// that team is changed once per duplicate.
								int teamPosition = teamsArrayList.indexOf(name);

								if(name.equals(textValue)){
									// Undoes a home win: one fewer game played and one fewer win.
									teamP[teamPosition]--;
									teamW[teamPosition]--;

									teamGF[teamPosition] -= saveScoreValue[homeTeamIndex];
									teamGA[teamPosition] -= saveScoreValue2[homeTeamIndex+1];

									// Goal difference is always recomputed from the updated GF and
									// GA, never adjusted on its own.
									teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

									// The points subtracted are the current winPts. The same value
									// was added at counting time, as long as it has not changed
									// since.
									teamPts[teamPosition] -= winPts;
									
									//Set temp store value back to false
									hasBeenChanged[homeTeamIndex] = false;
									// The flags are cleared only inside a name match, so if
									// neither name is found the fixture stays marked as counted.
									hasBeenChanged[homeTeamIndex+1] = false;
									
									Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
									Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
									
									Log.i("----", "----");

									Log.i("Team ", name);

									Log.i("P ", String.valueOf(teamP[teamPosition]));
									Log.i("W ", String.valueOf(teamW[teamPosition]));
									Log.i("D ", String.valueOf(teamD[teamPosition]));
									Log.i("L ", String.valueOf(teamL[teamPosition]));

									Log.i("GF ", String.valueOf(teamGF[teamPosition]));
									Log.i("GA ", String.valueOf(teamGA[teamPosition]));
									Log.i("GD ", String.valueOf(teamGD[teamPosition]));

									Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

									Log.i("----", "----");
								}
							}
							for(String name : teamsArrayList)
							{ 
								int teamPosition = teamsArrayList.indexOf(name);

								if(name.equals(textValue2))
								{
									teamP[teamPosition]--;
									// The losing side gives back a loss instead of a win. Its
									// points stay as they were, since a loss added none.
									teamL[teamPosition]--;

									teamGF[teamPosition] -= saveScoreValue2[homeTeamIndex+1];
									// For the away side, its own score is goals for and the home
									// score is goals against.
									teamGA[teamPosition] -= saveScoreValue[homeTeamIndex];

									teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

									// Losing sides never gain points, so this line leaves the
									// value unchanged.
									teamPts[teamPosition] = teamPts[teamPosition];
									
									//Set temp store value back to false
									hasBeenChanged[homeTeamIndex] = false;
									hasBeenChanged[homeTeamIndex+1] = false;
									
									Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
									Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
									
									Log.i("----", "----");
									
									Log.i("Team ", name);

									Log.i("P ", String.valueOf(teamP[teamPosition]));
									Log.i("W ", String.valueOf(teamW[teamPosition]));
									Log.i("D ", String.valueOf(teamD[teamPosition]));
									Log.i("L ", String.valueOf(teamL[teamPosition]));

									Log.i("GF ", String.valueOf(teamGF[teamPosition]));
									Log.i("GA ", String.valueOf(teamGA[teamPosition]));
									Log.i("GD ", String.valueOf(teamGD[teamPosition]));

									Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

									Log.i("----", "----");
								}
							}
						}
						//If away team wins
						else if(saveScoreValue[homeTeamIndex] < saveScoreValue2[homeTeamIndex+1])
						{
							//iterating through the list of teams from the previous activity
							for(String name : teamsArrayList)
							{ 
								// Undoes an away win: the away team gives back its win and winPts.
								int teamPosition = teamsArrayList.indexOf(name);

								if(name.equals(textValue2))
								{
									teamP[teamPosition]--;
									// Mirrors the home-win undo, with the roles of the two sides
									// swapped.
									teamW[teamPosition]--;

									teamGF[teamPosition] -= saveScoreValue2[homeTeamIndex+1];
									teamGA[teamPosition] -= saveScoreValue[homeTeamIndex];

									teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

									// winPts is subtracted from the away team's points.
									teamPts[teamPosition] -= winPts;
									
									//Set temp store value back to false
									hasBeenChanged[homeTeamIndex] = false;
									hasBeenChanged[homeTeamIndex+1] = false;
									
									Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
									Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
									
									Log.i("----", "----");

									Log.i("Team ", name);

									Log.i("P ", String.valueOf(teamP[teamPosition]));
									Log.i("W ", String.valueOf(teamW[teamPosition]));
									Log.i("D ", String.valueOf(teamD[teamPosition]));
									Log.i("L ", String.valueOf(teamL[teamPosition]));

									Log.i("GF ", String.valueOf(teamGF[teamPosition]));
									Log.i("GA ", String.valueOf(teamGA[teamPosition]));
									Log.i("GD ", String.valueOf(teamGD[teamPosition]));

									Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

									Log.i("----", "----");
								}
							}
							for(String name : teamsArrayList)
							{ 
								int teamPosition = teamsArrayList.indexOf(name);

								if(name.equals(textValue))
								{
									teamP[teamPosition]--;
									// The home side gives back its loss. Its points stay
									// untouched.
									teamL[teamPosition]--;

									teamGF[teamPosition] -= saveScoreValue[homeTeamIndex];
									teamGA[teamPosition] -= saveScoreValue2[homeTeamIndex+1];

									teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

									teamPts[teamPosition] = teamPts[teamPosition];
									
									//Set temp store value back to false
									hasBeenChanged[homeTeamIndex] = false;
									hasBeenChanged[homeTeamIndex+1] = false;
									
									Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
									Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
									
									Log.i("----", "----");

									Log.i("Team ", name);

									Log.i("P ", String.valueOf(teamP[teamPosition]));
									Log.i("W ", String.valueOf(teamW[teamPosition]));
									Log.i("D ", String.valueOf(teamD[teamPosition]));
									Log.i("L ", String.valueOf(teamL[teamPosition]));

									Log.i("GF ", String.valueOf(teamGF[teamPosition]));
									Log.i("GA ", String.valueOf(teamGA[teamPosition]));
									Log.i("GD ", String.valueOf(teamGD[teamPosition]));

									Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

									Log.i("----", "----");
								}
							}
						}
						//If it is a draw
						else if(saveScoreValue[homeTeamIndex] == saveScoreValue2[homeTeamIndex+1])
						{
							//iterating through the list of teams from the previous activity
							for(String name : teamsArrayList)
							{ 
								// Undoes a draw: both teams give back a draw and drawPts.
								int teamPosition = teamsArrayList.indexOf(name);

								if(name.equals(textValue)){
									teamP[teamPosition]--;
									teamD[teamPosition]--;

									teamGF[teamPosition] -= saveScoreValue[homeTeamIndex];
									teamGA[teamPosition] -= saveScoreValue2[homeTeamIndex+1];

									teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

									// drawPts is subtracted for the home side.
									teamPts[teamPosition] -= drawPts;
									
									//Set temp store value back to false
									hasBeenChanged[homeTeamIndex] = false;
									hasBeenChanged[homeTeamIndex+1] = false;
									
									Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
									Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
									
									Log.i("----", "----");

									Log.i("Team ", name);

									Log.i("P ", String.valueOf(teamP[teamPosition]));
									Log.i("W ", String.valueOf(teamW[teamPosition]));
									Log.i("D ", String.valueOf(teamD[teamPosition]));
									Log.i("L ", String.valueOf(teamL[teamPosition]));

									Log.i("GF ", String.valueOf(teamGF[teamPosition]));
									Log.i("GA ", String.valueOf(teamGA[teamPosition]));
									Log.i("GD ", String.valueOf(teamGD[teamPosition]));

									Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

									Log.i("----", "----");
								}
							}
							for(String name : teamsArrayList)
							{ 
								int teamPosition = teamsArrayList.indexOf(name);

								if(name.equals(textValue2))
								{
									teamP[teamPosition]--;
									teamD[teamPosition]--;

									teamGF[teamPosition] -= saveScoreValue2[homeTeamIndex+1];
									teamGA[teamPosition] -= saveScoreValue[homeTeamIndex];

									teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

									// drawPts is subtracted for the away side as well.
									teamPts[teamPosition] -= drawPts;
									
									//Set temp store value back to false
									hasBeenChanged[homeTeamIndex] = false;
									hasBeenChanged[homeTeamIndex+1] = false;
									
									Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
									Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
									
									Log.i("----", "----");

									Log.i("Team ", name);

									Log.i("P ", String.valueOf(teamP[teamPosition]));
									Log.i("W ", String.valueOf(teamW[teamPosition]));
									Log.i("D ", String.valueOf(teamD[teamPosition]));
									Log.i("L ", String.valueOf(teamL[teamPosition]));

									Log.i("GF ", String.valueOf(teamGF[teamPosition]));
									Log.i("GA ", String.valueOf(teamGA[teamPosition]));
									Log.i("GD ", String.valueOf(teamGD[teamPosition]));

									Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

									Log.i("----", "----");
								}
							}
						}
						
						//Ensure value saved, not stored
						storeScoreValue.set(homeTeamIndex, "");
						// The stored texts are blanked so the saved state matches the emptied box.
						// On a later rebuild the fixture then loads empty and is not counted.
						storeScoreValue2.set(homeTeamIndex+1, "");
						
						// Persists the reduced totals and the blanked texts straight away.
						savePreferences();
					}
				}
				
				//If home score column is receiving text
				if(scorePosition == textPosition && Integer.parseInt(scoreValue) >= 0)
				{
					//Away Score column?
					if(scorePosition2 == textPosition2 && Integer.parseInt(scoreValue2) >= 0)
					{
						//If the scores have already been stored
						if(hasBeenChanged[homeTeamIndex] && hasBeenChanged[homeTeamIndex+1] || !hasBeenChanged[homeTeamIndex] && hasBeenChanged[homeTeamIndex+1] || hasBeenChanged[homeTeamIndex] && !hasBeenChanged[homeTeamIndex+1] )
						{
							// A counted fixture is taken back out only if a score differs from the
							// saved one. If both texts equal the saved values, the flags stay set
							// and the counting block below skips the fixture.
							if(Integer.parseInt(scoreValue) != saveScoreValue[homeTeamIndex] || 
									Integer.parseInt(scoreValue2) != saveScoreValue2[homeTeamIndex+1])
							{
								Log.i("####", "#####");
								
								// Logs each typed score next to its saved value, for comparison.
								Log.i("scoreValue " + Integer.parseInt(scoreValue) + " SAVE value " , String.valueOf(saveScoreValue[homeTeamIndex]));
								Log.i("scoreValue " + Integer.parseInt(scoreValue2) + " SAVE value "  , String.valueOf(saveScoreValue2[homeTeamIndex+1]));
								
								Log.i("####", "#####");
								
								//If home team wins
								if(saveScoreValue[homeTeamIndex] > saveScoreValue2[homeTeamIndex+1])
								{
									//iterating through the list of teams from the previous activity
									for(String name : teamsArrayList)
									{ 
										// Same undo as in the clear branch: the saved result comes
										// out before the new one goes in.
										int teamPosition = teamsArrayList.indexOf(name);
										
										if(name.equals(textValue)){
											// Home win undone for the home team.
											teamP[teamPosition]--;
											teamW[teamPosition]--;
											
											teamGF[teamPosition] -= saveScoreValue[homeTeamIndex];
											teamGA[teamPosition] -= saveScoreValue2[homeTeamIndex+1];
											
											teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];
											
											teamPts[teamPosition] -= winPts;

											//Set temp store value back to false
											hasBeenChanged[homeTeamIndex] = false;
											hasBeenChanged[homeTeamIndex+1] = false;
											
											Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
											Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
											
											Log.i("----", "----");
											
											Log.i("Team ", name);
											
											Log.i("P ", String.valueOf(teamP[teamPosition]));
											Log.i("W ", String.valueOf(teamW[teamPosition]));
											Log.i("D ", String.valueOf(teamD[teamPosition]));
											Log.i("L ", String.valueOf(teamL[teamPosition]));
											
											Log.i("GF ", String.valueOf(teamGF[teamPosition]));
											Log.i("GA ", String.valueOf(teamGA[teamPosition]));
											Log.i("GD ", String.valueOf(teamGD[teamPosition]));
											
											Log.i("PTS ", String.valueOf(teamPts[teamPosition]));
											
											Log.i("----", "----");
										}
									}
									for(String name : teamsArrayList)
									{ 
										int teamPosition = teamsArrayList.indexOf(name);
										
										if(name.equals(textValue2)){
											// Home win undone for the losing away team, whose
											// points are unchanged.
											teamP[teamPosition]--;
											teamL[teamPosition]--;
											
											teamGF[teamPosition] -= saveScoreValue2[homeTeamIndex+1];
											teamGA[teamPosition] -= saveScoreValue[homeTeamIndex];
											
											teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];
											
											teamPts[teamPosition] = teamPts[teamPosition];

											//Set temp store value back to false
											hasBeenChanged[homeTeamIndex] = false;
											hasBeenChanged[homeTeamIndex+1] = false;
											Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
											Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
											
											Log.i("----", "----");
											
											Log.i("Team ", name);
											
											Log.i("P ", String.valueOf(teamP[teamPosition]));
											Log.i("W ", String.valueOf(teamW[teamPosition]));
											Log.i("D ", String.valueOf(teamD[teamPosition]));
											Log.i("L ", String.valueOf(teamL[teamPosition]));
											
											Log.i("GF ", String.valueOf(teamGF[teamPosition]));
											Log.i("GA ", String.valueOf(teamGA[teamPosition]));
											Log.i("GD ", String.valueOf(teamGD[teamPosition]));
											
											Log.i("PTS ", String.valueOf(teamPts[teamPosition]));
											
											Log.i("----", "----");
										}
									}
								}
								
								//If away team wins
								else if(saveScoreValue[homeTeamIndex] < saveScoreValue2[homeTeamIndex+1])
								{
									//iterating through the list of teams from the previous activity
									for(String name : teamsArrayList)
									{ 
										int teamPosition = teamsArrayList.indexOf(name);
										
										if(name.equals(textValue2)){
											// Away win undone: the away team loses a win and
											// winPts.
											teamP[teamPosition]--;
											teamW[teamPosition]--;
											
											teamGF[teamPosition] -= saveScoreValue2[homeTeamIndex+1];
											teamGA[teamPosition] -= saveScoreValue[homeTeamIndex];
											
											teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];
											
											teamPts[teamPosition] -= winPts;
											
											//Set temp store value back to false
											hasBeenChanged[homeTeamIndex] = false;
											hasBeenChanged[homeTeamIndex+1] = false;
											Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
											Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
											
											Log.i("----", "----");
											
											Log.i("Team ", name);
											
											Log.i("P ", String.valueOf(teamP[teamPosition]));
											Log.i("W ", String.valueOf(teamW[teamPosition]));
											Log.i("D ", String.valueOf(teamD[teamPosition]));
											Log.i("L ", String.valueOf(teamL[teamPosition]));
											
											Log.i("GF ", String.valueOf(teamGF[teamPosition]));
											Log.i("GA ", String.valueOf(teamGA[teamPosition]));
											Log.i("GD ", String.valueOf(teamGD[teamPosition]));
											
											Log.i("PTS ", String.valueOf(teamPts[teamPosition]));
											
											Log.i("----", "----");
										}
									}
									for(String name : teamsArrayList)
									{ 
										int teamPosition = teamsArrayList.indexOf(name);
										
										if(name.equals(textValue))
										{
											// The home team gives back its loss.
											teamP[teamPosition]--;
											teamL[teamPosition]--;
											
											teamGF[teamPosition] -= saveScoreValue[homeTeamIndex];
											teamGA[teamPosition] -= saveScoreValue2[homeTeamIndex+1];
											
											teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];
											
											teamPts[teamPosition] = teamPts[teamPosition];
											
											//Set temp store value back to false
											hasBeenChanged[homeTeamIndex] = false;
											hasBeenChanged[homeTeamIndex+1] = false;
											
											Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
											Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
											
											Log.i("----", "----");
											
											Log.i("Team ", name);
											
											Log.i("P ", String.valueOf(teamP[teamPosition]));
											Log.i("W ", String.valueOf(teamW[teamPosition]));
											Log.i("D ", String.valueOf(teamD[teamPosition]));
											Log.i("L ", String.valueOf(teamL[teamPosition]));
											
											Log.i("GF ", String.valueOf(teamGF[teamPosition]));
											Log.i("GA ", String.valueOf(teamGA[teamPosition]));
											Log.i("GD ", String.valueOf(teamGD[teamPosition]));
											
											Log.i("PTS ", String.valueOf(teamPts[teamPosition]));
											
											Log.i("----", "----");
										}
									}
								}
								//If it is a draw
								else if(saveScoreValue[homeTeamIndex] == saveScoreValue2[homeTeamIndex+1])
								{
									//iterating through the list of teams from the previous activity
									for(String name : teamsArrayList)
									{ 
										int teamPosition = teamsArrayList.indexOf(name);
										
										if(name.equals(textValue)){
											// Draw undone for the home team.
											teamP[teamPosition]--;
											teamD[teamPosition]--;
											
											teamGF[teamPosition] -= saveScoreValue[homeTeamIndex];
											teamGA[teamPosition] -= saveScoreValue2[homeTeamIndex+1];
											
											teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];
											
											teamPts[teamPosition] -= drawPts;

											//Set temp store value back to false
											hasBeenChanged[homeTeamIndex] = false;
											hasBeenChanged[homeTeamIndex+1] = false;
											
											Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
											Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
											
											Log.i("----", "----");
											
											Log.i("Team ", name);
											
											Log.i("P ", String.valueOf(teamP[teamPosition]));
											Log.i("W ", String.valueOf(teamW[teamPosition]));
											Log.i("D ", String.valueOf(teamD[teamPosition]));
											Log.i("L ", String.valueOf(teamL[teamPosition]));
											
											Log.i("GF ", String.valueOf(teamGF[teamPosition]));
											Log.i("GA ", String.valueOf(teamGA[teamPosition]));
											Log.i("GD ", String.valueOf(teamGD[teamPosition]));
											
											Log.i("PTS ", String.valueOf(teamPts[teamPosition]));
											
											Log.i("----", "----");
										}
									}
									for(String name : teamsArrayList)
									{ 
										int teamPosition = teamsArrayList.indexOf(name);
										
										if(name.equals(textValue2)){
											// Draw undone for the away team.
											teamP[teamPosition]--;
											teamD[teamPosition]--;
											
											teamGF[teamPosition] -= saveScoreValue2[homeTeamIndex+1];
											teamGA[teamPosition] -= saveScoreValue[homeTeamIndex];
											
											teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];
											
											teamPts[teamPosition] -= drawPts;
											
											//Set temp store value back to false
											hasBeenChanged[homeTeamIndex] = false;
											hasBeenChanged[homeTeamIndex+1] = false;
											
											Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
											Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
											
											Log.i("----", "----");
											
											Log.i("Team ", name);
											
											Log.i("P ", String.valueOf(teamP[teamPosition]));
											Log.i("W ", String.valueOf(teamW[teamPosition]));
											Log.i("D ", String.valueOf(teamD[teamPosition]));
											Log.i("L ", String.valueOf(teamL[teamPosition]));
											
											Log.i("GF ", String.valueOf(teamGF[teamPosition]));
											Log.i("GA ", String.valueOf(teamGA[teamPosition]));
											Log.i("GD ", String.valueOf(teamGD[teamPosition]));
											
											Log.i("PTS ", String.valueOf(teamPts[teamPosition]));
											
											Log.i("----", "----");
										}
									}
								}
							}
						}
						
						//If the scores have not been stored yet
						if(!hasBeenChanged[homeTeamIndex] && !hasBeenChanged[homeTeamIndex+1])
						{
							// Reached for a fixture never counted or just taken back out above.
							// Both texts already parsed in the checks above, so these parses
							// succeed.
							int scoreValueHome = Integer.parseInt(scoreValue);
							int scoreValueAway = Integer.parseInt(scoreValue2);

							//If home team wins
							if(scoreValueHome > scoreValueAway)
							{
								//iterating through the list of teams from the previous activity
								for(String name : teamsArrayList)
								{ 
									int teamPosition = teamsArrayList.indexOf(name);

									if(name.equals(textValue))
									{	
										// Home win: both teams gain a game played, and the home
										// team gains a win.
										teamP[teamPosition]++;
										teamW[teamPosition]++;

										// Goals are added from the typed texts, home score as
										// goals for and away score as goals against.
										teamGF[teamPosition] += Integer.parseInt(scoreValue);
										teamGA[teamPosition] += Integer.parseInt(scoreValue2);

										teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

										// The winner gains winPts as read from the intent.
										teamPts[teamPosition] += winPts;
										
										//Mark the scores as stored
										hasBeenChanged[homeTeamIndex] = true;
										// Marks the fixture as counted, so later keystrokes
										// elsewhere do not add it again.
										hasBeenChanged[homeTeamIndex+1] = true;
										
										Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
										Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
										
										Log.i("----", "----");

										Log.i("Team ", name);

										Log.i("P ", String.valueOf(teamP[teamPosition]));
										Log.i("W ", String.valueOf(teamW[teamPosition]));
										Log.i("D ", String.valueOf(teamD[teamPosition]));
										Log.i("L ", String.valueOf(teamL[teamPosition]));

										Log.i("GF ", String.valueOf(teamGF[teamPosition]));
										Log.i("GA ", String.valueOf(teamGA[teamPosition]));
										Log.i("GD ", String.valueOf(teamGD[teamPosition]));

										Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

										Log.i("----", "----");
									}
								}
								for(String name : teamsArrayList)
								{ 
									int teamPosition = teamsArrayList.indexOf(name);

									if(name.equals(textValue2))
									{
										teamP[teamPosition]++;
										// The away team records a loss and gains no points.
										teamL[teamPosition]++;

										teamGF[teamPosition] += Integer.parseInt(scoreValue2);
										teamGA[teamPosition] += Integer.parseInt(scoreValue);

										teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

										// Losing sides gain no points, so this line leaves the
										// value unchanged.
										teamPts[teamPosition] = teamPts[teamPosition];
										
										//Mark the scores as stored
										hasBeenChanged[homeTeamIndex] = true;
										hasBeenChanged[homeTeamIndex+1] = true;
										
										Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
										Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
										
										Log.i("----", "----");

										Log.i("Team ", name);

										Log.i("P ", String.valueOf(teamP[teamPosition]));
										Log.i("W ", String.valueOf(teamW[teamPosition]));
										Log.i("D ", String.valueOf(teamD[teamPosition]));
										Log.i("L ", String.valueOf(teamL[teamPosition]));

										Log.i("GF ", String.valueOf(teamGF[teamPosition]));
										Log.i("GA ", String.valueOf(teamGA[teamPosition]));
										Log.i("GD ", String.valueOf(teamGD[teamPosition]));

										Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

										Log.i("----", "----");
									}
								}
							}
							//If away team wins
							else if(Integer.parseInt(scoreValue) < Integer.parseInt(scoreValue2))
							{
								//iterating through the list of teams from the previous activity
								for(String name : teamsArrayList)
								{ 
									int teamPosition = teamsArrayList.indexOf(name);

									if(name.equals(textValue2))
									{
										// Away win: the away team gains a win, its goals and
										// winPts.
										teamP[teamPosition]++;
										teamW[teamPosition]++;

										teamGF[teamPosition] += Integer.parseInt(scoreValue2);
										teamGA[teamPosition] += Integer.parseInt(scoreValue);

										teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

										teamPts[teamPosition] += winPts;
										
										//Mark the scores as stored
										hasBeenChanged[homeTeamIndex] = true;
										hasBeenChanged[homeTeamIndex+1] = true;
										
										Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
										Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
										
										Log.i("----", "----");

										Log.i("Team ", name);

										Log.i("P ", String.valueOf(teamP[teamPosition]));
										Log.i("W ", String.valueOf(teamW[teamPosition]));
										Log.i("D ", String.valueOf(teamD[teamPosition]));
										Log.i("L ", String.valueOf(teamL[teamPosition]));

										Log.i("GF ", String.valueOf(teamGF[teamPosition]));
										Log.i("GA ", String.valueOf(teamGA[teamPosition]));
										Log.i("GD ", String.valueOf(teamGD[teamPosition]));

										Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

										Log.i("----", "----");
									}
								}
								for(String name : teamsArrayList)
								{ 
									int teamPosition = teamsArrayList.indexOf(name);

									if(name.equals(textValue))
									{
										teamP[teamPosition]++;
										// The home team records a loss with the goals reversed.
										teamL[teamPosition]++;

										teamGF[teamPosition] += Integer.parseInt(scoreValue);
										teamGA[teamPosition] += Integer.parseInt(scoreValue2);

										teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

										teamPts[teamPosition] = teamPts[teamPosition];
										
										//Mark the scores as stored
										hasBeenChanged[homeTeamIndex] = true;
										hasBeenChanged[homeTeamIndex+1] = true;
										
										Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
										Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
										
										Log.i("----", "----");

										Log.i("Team ", name);

										Log.i("P ", String.valueOf(teamP[teamPosition]));
										Log.i("W ", String.valueOf(teamW[teamPosition]));
										Log.i("D ", String.valueOf(teamD[teamPosition]));
										Log.i("L ", String.valueOf(teamL[teamPosition]));

										Log.i("GF ", String.valueOf(teamGF[teamPosition]));
										Log.i("GA ", String.valueOf(teamGA[teamPosition]));
										Log.i("GD ", String.valueOf(teamGD[teamPosition]));

										Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

										Log.i("----", "----");
									}
								}
							}
							//If it is a draw
							else if(Integer.parseInt(scoreValue) == Integer.parseInt(scoreValue2))
							{
								//iterating through the list of teams from the previous activity
								for(String name : teamsArrayList)
								{ 
									int teamPosition = teamsArrayList.indexOf(name);

									if(name.equals(textValue))
									{
										// Draw: both teams gain a draw and drawPts.
										teamP[teamPosition]++;
										teamD[teamPosition]++;

										teamGF[teamPosition] += Integer.parseInt(scoreValue);
										teamGA[teamPosition] += Integer.parseInt(scoreValue2);

										teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

										teamPts[teamPosition] += drawPts;
										
										//Mark the scores as stored
										hasBeenChanged[homeTeamIndex] = true;
										hasBeenChanged[homeTeamIndex+1] = true;
										
										Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
										Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
										
										Log.i("----", "----");

										Log.i("Team ", name);

										Log.i("P ", String.valueOf(teamP[teamPosition]));
										Log.i("W ", String.valueOf(teamW[teamPosition]));
										Log.i("D ", String.valueOf(teamD[teamPosition]));
										Log.i("L ", String.valueOf(teamL[teamPosition]));

										Log.i("GF ", String.valueOf(teamGF[teamPosition]));
										Log.i("GA ", String.valueOf(teamGA[teamPosition]));
										Log.i("GD ", String.valueOf(teamGD[teamPosition]));

										Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

										Log.i("----", "----");
									}
								}
								for(String name : teamsArrayList)
								{ 
									int teamPosition = teamsArrayList.indexOf(name);

									if(name.equals(textValue2))
									{
										teamP[teamPosition]++;
										teamD[teamPosition]++;

										// The away side's goals for is its own score.
										teamGF[teamPosition] += Integer.parseInt(scoreValue2);
										teamGA[teamPosition] += Integer.parseInt(scoreValue);

										teamGD[teamPosition] = teamGF[teamPosition] - teamGA[teamPosition];

										teamPts[teamPosition] += drawPts;
										
										//Mark the scores as stored
										hasBeenChanged[homeTeamIndex] = true;
										hasBeenChanged[homeTeamIndex+1] = true;
										
										Log.i("Home Bool", String.valueOf(hasBeenChanged[homeTeamIndex]));
										Log.i("Away Bool", String.valueOf(hasBeenChanged[homeTeamIndex+1]));
										
										Log.i("----", "----");

										Log.i("Team ", name);

										Log.i("P ", String.valueOf(teamP[teamPosition]));
										Log.i("W ", String.valueOf(teamW[teamPosition]));
										Log.i("D ", String.valueOf(teamD[teamPosition]));
										Log.i("L ", String.valueOf(teamL[teamPosition]));

										Log.i("GF ", String.valueOf(teamGF[teamPosition]));
										Log.i("GA ", String.valueOf(teamGA[teamPosition]));
										Log.i("GD ", String.valueOf(teamGD[teamPosition]));

										Log.i("PTS ", String.valueOf(teamPts[teamPosition]));

										Log.i("----", "----");
									}
								}
							}

							// These saved values are what a later clear or edit subtracts, so they
							// must match exactly what was just added.
							saveScoreValue[homeTeamIndex] = Integer.parseInt(scoreValue);
							saveScoreValue2[homeTeamIndex+1] = Integer.parseInt(scoreValue2);

							//Tester
							Log.i("----", "----");

							Log.i("Team HOME " + textValue, " Saved Score " + saveScoreValue[homeTeamIndex]);
							Log.i("Team AWAY " + textValue2, " Saved Score " + saveScoreValue2[homeTeamIndex+1]);

							Log.i("----", "----");
							
							//Stored values
							storeScoreValue.set(homeTeamIndex, scoreValue);
							// The texts go into the lists that savePreferences writes and that a
							// rebuilt view reads back into the boxes.
							storeScoreValue2.set(homeTeamIndex+1, scoreValue2);
							
							Log.i("ARRAY STORE VAL: " + storeScoreValue.toString(), " *******");
							Log.i("ARRAY STORE VAL2: " + storeScoreValue2.toString(), " *******");
							
							Log.i("----", "----");
							
							// Persists after each newly counted fixture, so the initial recount in
							// onCreateView saves once per counted fixture.
							savePreferences();

							// The cast needs the host to be a LeagueTableActivity. Any failure
							// here is only printed.
							try
							{
								//Saving progress
								((LeagueTableActivity)getActivity()).saveProgress();
							}
							catch(Exception err){err.printStackTrace();}
						}
					}
				}
			}
			catch(Exception err)
			{
				//Empty or invalid scores are skipped
			}
		}
	}
	
	/**
	 * Called when the tab is shown or left.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
		super.setUserVisibleHint(isVisibleToUser);

		// The isVisible check ignores calls made while the fragment's view is not on screen, which
		// also keeps getActivity from being used before it is attached.
		if(this.isVisible()) 
		{
			if(isVisibleToUser)
			{
				Log.i("Moved to Fixture List!", "@@@");
			}
			else if(!isVisibleToUser)
			{
				// Leaving the tab saves the current totals and score texts.
				Log.i("Changed Tabs", "@@@");
				//Changed tabs so save data
				savePreferences();
				
				//Get focus on android chosen keyboard and close it
				View view = this.getActivity().getCurrentFocus();
				// getCurrentFocus returns null when no view has focus, and then there is no
				// keyboard to hide.
				if (view != null) 
				{
					InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		}
	}//end tab change listener detector method

	/**
	 * Writes the league name, scoring rules, per-team totals and score texts to SharedPreferences.
	 * For loaded leagues it also copies the scorer extras from the intent, but only on the first
	 * call.
	 */
	public void savePreferences() {

		//Initializing shared preferences
		SharedPreferences shpref = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

		//Array lists to hold necessary values
		ArrayList<String> n = new ArrayList<String>(); 
		// The lists are built in team order, so index e in each list refers to the same team.
		ArrayList<String> p = new ArrayList<String>();
		ArrayList<String> w = new ArrayList<String>();
		ArrayList<String> d = new ArrayList<String>();
		ArrayList<String> l = new ArrayList<String>();
		ArrayList<String> gf = new ArrayList<String>();
		ArrayList<String> ga = new ArrayList<String>();
		ArrayList<String> gd = new ArrayList<String>();
		ArrayList<String> pts = new ArrayList<String>();

		// Converts each team's totals to strings alongside its name.
		for(int e = 0; e < numberOfTeams; e++)
		{
			//Team name
			n.add(teamsArrayList.get(e));

			//Stats
			p.add(String.valueOf(teamP[e]));
			w.add(String.valueOf(teamW[e]));
			d.add(String.valueOf(teamD[e]));
			l.add(String.valueOf(teamL[e]));

			gf.add(String.valueOf(teamGF[e]));
			ga.add(String.valueOf(teamGA[e]));
			gd.add(String.valueOf(teamGD[e]));

			pts.add(String.valueOf(teamPts[e]));
		}

		// Each value is committed in its own edit with apply. An exception from ObjectSerializer
		// stops the remaining keys in this block from being written.
		try{
			//Saving League name
			shpref.edit().putString("fixed-league-name", leagueName).apply();

			//Points for Wins and Draws
			shpref.edit().putInt("win-points", winPts).apply();
			// The scoring rules are stored with the league so they can be read back by the same
			// keys later.
			shpref.edit().putInt("draw-points", drawPts).apply();

			//Team name
			shpref.edit().putString("team-list", ObjectSerializer.serialize(n)).apply();
			//Played
			shpref.edit().putString("team-played", ObjectSerializer.serialize(p)).apply();
			//Wins
			shpref.edit().putString("team-wins", ObjectSerializer.serialize(w)).apply();
			//Draws
			shpref.edit().putString("team-draws", ObjectSerializer.serialize(d)).apply();
			//Loses
			shpref.edit().putString("team-lost", ObjectSerializer.serialize(l)).apply();

			//Goals For
			shpref.edit().putString("team-GF", ObjectSerializer.serialize(gf)).apply();
			//Goals Against
			shpref.edit().putString("team-GA", ObjectSerializer.serialize(ga)).apply();
			//Goals Difference
			shpref.edit().putString("team-GD", ObjectSerializer.serialize(gd)).apply();

			//Points
			shpref.edit().putString("team-pts", ObjectSerializer.serialize(pts)).apply();

			//Score (HOMETEAM)
			shpref.edit().putString("score-position-left", ObjectSerializer.serialize(storeScoreValue)).apply();
			//Score (AWAY TEAM)
			shpref.edit().putString("score-position-right", ObjectSerializer.serialize(storeScoreValue2)).apply();
			
		}
		catch(Exception err){err.printStackTrace();}

		// Runs only while isScorersLoaded is false, so the scorer data from the intent is copied
		// into preferences once per fragment instance and never for new leagues.
		if(!isScorersLoaded)
		{
			//Fixture Data (SCORERS)
			ArrayList<String> loadedPlayerName = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-player-name");
			ArrayList<String> loadedScorersTeamChosen = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-scorers-team-chosen");
			ArrayList<String> loadedPlayerGoals = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-player-goals");

			ArrayList<String> loadedScorersRowPositionNumber = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-scorers-delete-index");
			// A missing player-index extra gives 0.
			int loadedPlayerIndex = getActivity().getIntent().getExtras().getInt("player-index");
			try
			{
				//Player/Scorer
				shpref.edit().putString("player-name", ObjectSerializer.serialize(loadedPlayerName)).apply();
				//Team for player
				shpref.edit().putString("scorers-team-chosen", ObjectSerializer.serialize(loadedScorersTeamChosen)).apply();
				//Scorer
				shpref.edit().putString("player-goals", ObjectSerializer.serialize(loadedPlayerGoals)).apply();

				//Tracker for edit and delete purposes
				shpref.edit().putString("scorers-delete-index", ObjectSerializer.serialize(loadedScorersRowPositionNumber)).apply();
				// The player index is stored with the scorer lists that it tracks.
				shpref.edit().putInt("player-index", loadedPlayerIndex).apply();
			}
			catch(Exception err){err.printStackTrace();}
			
			// Set after the attempt even if it failed, so later saves never copy the intent's
			// scorer data again.
			isScorersLoaded = true;
		}
	}
}
