/*
 * Shows a group tournament's fixtures as a fragment tab and keeps each team's totals in step with
 * the scores typed there. onCreateView reads teams, group sizes, point values and saved score
 * strings from the host activity's intent, sizes the shared arrays, then addFixtureRow builds
 * week, group and fixture rows with two score boxes per match. One TextWatcher on every box calls
 * attributePoints, which undoes a pair's previously counted result and counts the new one.
 * savePreferences writes totals and score strings to SharedPreferences, and sortTable ranks teams
 * by points, goal difference and goals scored.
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
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * State lives in package-private fields rather than locals because addFixtureRow, attributePoints,
 * savePreferences and the watcher each read what the others wrote. The slot arrays (score boxes,
 * name labels, saved numbers, counted flags) are sized by maxEditTexts. The team arrays are sized
 * by numberOfTeams and share teamsArrayList's order.
 */
public class TournamentFixtureListTabActivity extends Fragment {

    private static final String TAG = "TournamentFixtureListTabActivity";
    /**
     * isNewLeague picks which pair of intent score lists is loaded. revengeState asks for a
     * second, reversed round. isLoaded guards the one-time count of stored scores in onCreateView.
     * isScorersLoaded, once true, stops savePreferences from copying scorer data out of the
     * intent.
     */
    boolean isNewLeague, revengeState, isLoaded, isScorersLoaded;
    /**
     * i and j are the running home and away slot indices, carried across the whole build.
     * teamHomeIndex and teamAwayIndex are the team-list positions of the fixture being built.
     * maxEditTexts counts score boxes: with 4 teams per group and 2 groups it is 4 × 3 × 2 = 24,
     * i.e. 12 fixtures, or 48 with a revenge round. saveScoreValue and saveScoreValue2 keep the
     * last counted home and away number per slot.
     */
    int teamsPerGroup, i = 0, j = 0, totalWeeks,
            teamHomeIndex = 0, teamAwayIndex = 0,
            maxEditTexts, winPts, drawPts,
            numberOfTeams, numberOfGroups,
            sortIndex[], groupSortIndex[],
            teamP[], teamW[], teamD[], teamL[],
            teamGF[], teamGA[], teamGD[], teamPts[], groups[],
            saveScoreValue[], saveScoreValue2[];
    /**
     * Parallel arrays indexed by slot; starting from zero, a fixture's home box and label take an
     * even slot and its away box and label the next odd slot.
     */
    EditText userInputScore[];
    /**
     * These are reassigned for every header or separator built, so after the build they refer only
     * to the last one created.
     */
    TextView txtWeek, txtTeamName[], txtX, txtGroup;
    /**
     * hasBeenChanged marks, per slot, that the pair's result is currently included in the team
     * totals. mirrorMode switches addFixtureRow to the reversed second round once the first round
     * has been laid out.
     */
    boolean hasBeenChanged[], mirrorMode = false;

    /**
     * The order of teamsArrayList defines every team index. storeScoreValue holds home score
     * strings at even slots and storeScoreValue2 away strings at odd slots. Both lists need at
     * least maxEditTexts entries, because addFixtureRow reads them by slot.
     */
    ArrayList<String> teamsArrayList, storeScoreValue, storeScoreValue2;
    /**
     * A single length filter is shared by every score box, so an entry is at most two characters
     * and a score runs from 0 to 99.
     */
    InputFilter filterArray[];
    RelativeLayout mainLayout;
    String leagueName;

    // Main Table
    TableLayout table;

    // Rows Needed for the Table
    TableRow row;

    /**
     * One watcher instance serves every box, so a change in any box makes attributePoints recount
     * all pairs.
     */
    TextWatcher tw;

    /**
     * Keeps the numeric password input type, which brings up the digit keypad, while
     * getTransformation hands the text back unchanged, so typed digits are shown instead of
     * masked.
     */
    private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }

    /**
     * Appends to table a header row per week, then per group a group header and one row per
     * fixture. Each fixture gets two score boxes and two name labels, whether or not its row is
     * shown. Needs table, tw, the score lists, groups and maxEditTexts set beforehand. Also needs
     * i, j and mirrorMode reset, because slot numbering and round handling continue from the
     * fields' current values.
     */
    public void addFixtureRow() {

        TableRow.LayoutParams paramLayoutTxt = new TableRow.LayoutParams
                (
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 1.0f
                );

        paramLayoutTxt.setMargins(16, 0, 16, 0);

        TableRow.LayoutParams paramLayout = new TableRow.LayoutParams
                (
                        100, 100, 1.0f
                );


        TableLayout.LayoutParams tableRowParams =
                new TableLayout.LayoutParams
                        (
                                TableLayout.LayoutParams.WRAP_CONTENT,
                                TableLayout.LayoutParams.WRAP_CONTENT
                        );

        tableRowParams.setMargins(0, 5, 0, 5);

        // The slot arrays are reallocated on every build, so attributePoints only ever sees the
        // boxes of the latest build.
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(2);
        userInputScore = new EditText[maxEditTexts];
        txtTeamName = new TextView[maxEditTexts];
        // Each group plays teamsPerGroup / 2 fixtures a week; with 4 teams that is 2 fixtures,
        // filling 4 slots per group per week.
        int fixturesPerGroup = teamsPerGroup / 2;

        TableRow.LayoutParams paramLayoutTxt2 = new TableRow.LayoutParams
                (
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT, 1.0f
                );

        paramLayoutTxt2.setMargins(0, 5, 0, 5);

        // The bound is read again on every pass, so when a revenge league doubles totalWeeks at
        // the end of the last first-round week, the loop runs on into the revenge weeks. Their
        // labels continue the numbering: with 4 teams per group they are Week 4 to Week 6.
        for (int w = 0; w < totalWeeks; w++) {


            // The test holds for every w, so every week gets its bold header row on the primary
            // colour.
            if (w >= 0) {
                txtWeek = new TextView(getActivity());
                txtWeek.setText("Week " + (w + 1));
                txtWeek.setTypeface(null, Typeface.BOLD);
                txtWeek.setTextSize(18);
                txtWeek.setTextColor(Color.parseColor("#000000"));
                txtWeek.setGravity(Gravity.CENTER_HORIZONTAL);
                txtWeek.setLayoutParams(paramLayoutTxt2);
                TableRow rowTxt = new TableRow(getActivity());
                rowTxt.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                rowTxt.setWeightSum(1.0f);
                rowTxt.addView(txtWeek);
                table.addView(rowTxt);
            }

            for (int g = 0; g < numberOfGroups; g++) {


                // Row one - group
                txtGroup = new TextView(getActivity());
                String groupLetter;
                // Group indices 0 to 7 are lettered A to H; any higher index is labelled A as
                // well.
                if (g == 0) {
                    groupLetter = "A";
                } else if (g == 1) {
                    groupLetter = "B";
                } else if (g == 2) {
                    groupLetter = "C";
                } else if (g == 3) {
                    groupLetter = "D";
                } else if (g == 4) {
                    groupLetter = "E";
                } else if (g == 5) {
                    groupLetter = "F";
                } else if (g == 6) {
                    groupLetter = "G";
                } else if (g == 7) {
                    groupLetter = "H";
                } else {
                    groupLetter = "A";
                }
                txtGroup.setText("Group " + groupLetter);
                txtGroup.setTypeface(null, Typeface.BOLD);
                txtGroup.setTextSize(14);
                txtGroup.setTextColor(Color.parseColor("#FFFFFF"));
                txtGroup.setGravity(Gravity.CENTER_HORIZONTAL);
                txtGroup.setLayoutParams(paramLayoutTxt2);
                TableRow rowTxt = new TableRow(getActivity());

                rowTxt.setBackgroundColor(Color.parseColor("#000000"));
                rowTxt.setWeightSum(1.0f);
                rowTxt.addView(txtGroup);

                table.addView(rowTxt);

                // Within a group the pairings follow the circle method: the group's last team
                // stays fixed, and the others rotate by the week number w.
                for (int t = 0; t < fixturesPerGroup; t++) {
                    // Calculate team name index
                    // First group - A
                    if (g == 0) {
                        // Group A's indices start at zero. With 4 teams, w = 1 and t = 1 give home
                        // (1 + 1) % 3 = 2 and away (3 - 1 + 1) % 3 = 0.
                        teamHomeIndex = ((w + t) % (teamsPerGroup - 1));
                        teamAwayIndex = ((teamsPerGroup - 1 - t + w) % (teamsPerGroup - 1));
                        // other groups - offset by the previous group's end index
                    } else if (g >= 1) {
                        // Later groups add groups[g - 1], the combined size of the groups before,
                        // which is the first index of group g; with 4 teams per group, group B
                        // spans indices 4 to 7.
                        teamHomeIndex = ((w + t) % (teamsPerGroup - 1) + groups[g - 1]);
                        teamAwayIndex = ((teamsPerGroup - 1 - t + w) % (teamsPerGroup - 1) + groups[g - 1]);
                    }

                    // first fixture of a group is played against the group's last team
                    if (t == 0) {
                        // For t = 0 the rotation gives home and away the same index, w %
                        // (teamsPerGroup - 1), so the away side is replaced by the fixed last team
                        // at groups[g] - 1. With 4 teams in group A, weeks 0, 1 and 2 pair team 3
                        // with teams 0, 1 and 2 in turn.
                        teamAwayIndex = groups[g] - 1;
                    }

                    // In even weeks the fixtures at even positions t = 0 to 20 swap home and away,
                    // using a sum and two differences instead of a temporary. This alternates the
                    // side the fixed team plays on: with 4 teams, week 0 turns 0 v 3 into 3 v 0
                    // while week 1 keeps 1 v 3.
                    if (w % 2 == 0 && t == 0) {
                        teamHomeIndex = teamHomeIndex + teamAwayIndex;
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    } else if (w % 2 == 0 && t == 2) {
                        teamHomeIndex = teamHomeIndex + teamAwayIndex;
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    } else if (w % 2 == 0 && t == 4) {
                        teamHomeIndex = teamHomeIndex + teamAwayIndex;
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    } else if (w % 2 == 0 && t == 6) {
                        teamHomeIndex = teamHomeIndex + teamAwayIndex;
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    } else if (w % 2 == 0 && t == 8) {
                        teamHomeIndex = teamHomeIndex + teamAwayIndex;
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    } else if (w % 2 == 0 && t == 10) {
                        teamHomeIndex = teamHomeIndex + teamAwayIndex;
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    } else if (w % 2 == 0 && t == 12) {
                        teamHomeIndex = teamHomeIndex + teamAwayIndex;
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    } else if (w % 2 == 0 && t == 14) {
                        teamHomeIndex = teamHomeIndex + teamAwayIndex;
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    } else if (w % 2 == 0 && t == 16) {
                        teamHomeIndex = teamHomeIndex + teamAwayIndex;
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    } else if (w % 2 == 0 && t == 18) {
                        teamHomeIndex = teamHomeIndex + teamAwayIndex;
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    } else if (w % 2 == 0 && t == 20) {
                        teamHomeIndex = teamHomeIndex + teamAwayIndex;
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    }

                    // mirror mode - odd-positioned fixtures are swapped in every week
                    if (mirrorMode) {
                        // Combined with the even-week swap, this reverses every first-round
                        // pairing when a revenge week's parity is opposite to its first-round
                        // twin, as it is when teamsPerGroup - 1 is odd. With 4 teams, w = 3
                        // rebuilds week 0's pairs: t = 0 gives 0 v 3 where week 0 had 3 v 0, and
                        // the swap turns 1 v 2 into 2 v 1.
                        if (w % 2 != 0 && t == 1) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 != 0 && t == 3) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 != 0 && t == 5) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 != 0 && t == 7) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 != 0 && t == 9) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 != 0 && t == 11) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 != 0 && t == 13) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 != 0 && t == 15) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 != 0 && t == 17) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 != 0 && t == 19) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 != 0 && t == 21) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 == 0 && t == 1) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 == 0 && t == 3) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 == 0 && t == 5) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 == 0 && t == 7) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 == 0 && t == 9) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 == 0 && t == 11) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 == 0 && t == 13) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 == 0 && t == 15) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 == 0 && t == 17) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 == 0 && t == 19) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        } else if (w % 2 == 0 && t == 21) {
                            teamHomeIndex = teamHomeIndex + teamAwayIndex;
                            teamAwayIndex = teamHomeIndex - teamAwayIndex;
                            teamHomeIndex = teamHomeIndex - teamAwayIndex;
                        }
                    }

                    // Home score
                    i = j;
                    // i = j continues from the previous fixture's increments. Starting at zero,
                    // fixtures take slots 0 and 1, then 2 and 3, and so on. So home boxes sit at
                    // even slots and away boxes at odd ones, the layout attributePoints walks.
                    userInputScore[i] = new EditText(getActivity());
                    // The stored text is set before the watcher is attached, so filling boxes
                    // during the build does not call attributePoints; onCreateView counts the
                    // stored scores once afterwards.
                    userInputScore[i].setText(storeScoreValue.get(i));
                    userInputScore[i].setGravity(Gravity.END);
                    // This call replaces the END gravity set just before it, so the box ends up
                    // centred.
                    userInputScore[i].setGravity(Gravity.CENTER);
                    userInputScore[i].setBackgroundResource(R.drawable.edit_text_without_border);
                    userInputScore[i].setFilters(filterArray);
                    // The number class with the password variation brings up the digit keypad; the
                    // transformation method set next keeps the digits readable.
                    userInputScore[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    userInputScore[i].setTransformationMethod(new NumericKeyBoardTransformationMethod());
                    userInputScore[i].addTextChangedListener(tw);
                    userInputScore[i].setPadding(1, 1, 1, 1);
                    // Box and label share the slot index as their tag, which is what the tag
                    // comparisons in attributePoints check.
                    userInputScore[i].setTag(i);

                    // Home team
                    txtTeamName[i] = new TextView(getActivity());
                    // Names are taken by team index. The highest index is numberOfGroups ×
                    // teamsPerGroup - 1, so the team list must hold at least that many names plus
                    // one.
                    txtTeamName[i].setText(teamsArrayList.get(teamHomeIndex));
                    txtTeamName[i].setTextSize(12);
                    txtTeamName[i].setGravity(Gravity.END);
                    txtTeamName[i].setPadding(0, 0, 8, 0);
                    txtTeamName[i].setTag(i);

                    // Away Score
                    j = (i + 1);
                    // The away box takes the slot right after its home box.
                    userInputScore[j] = new EditText(getActivity());
                    // Away strings are read from storeScoreValue2 at the odd slot, so each score
                    // list is only read at one parity of index.
                    userInputScore[j].setText(storeScoreValue2.get(j));
                    userInputScore[j].setGravity(Gravity.START);
                    userInputScore[j].setGravity(Gravity.CENTER);
                    userInputScore[j].setBackgroundResource(R.drawable.edit_text_without_border);
                    userInputScore[j].setFilters(filterArray);
                    userInputScore[j].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    userInputScore[j].setTransformationMethod(new NumericKeyBoardTransformationMethod());
                    userInputScore[j].addTextChangedListener(tw);
                    userInputScore[j].setPadding(1, 1, 1, 1);
                    userInputScore[j].setTag(j);

                    // Away team
                    txtTeamName[j] = new TextView(getActivity());
                    txtTeamName[j].setText(teamsArrayList.get(teamAwayIndex));
                    txtTeamName[j].setTextSize(12);
                    txtTeamName[j].setGravity(Gravity.START);
                    txtTeamName[j].setPadding(8, 0, 0, 0);
                    txtTeamName[j].setTag(j);

                    // New row layout
                    txtX = new TextView(getActivity());
                    txtX.setText("X");
                    txtX.setTypeface(null, Typeface.BOLD);
                    txtX.setGravity(Gravity.CENTER_HORIZONTAL);

                    // A fixture involving a team named "Ghost" gets no visible row, only a log
                    // line. Its boxes and labels still fill their slots, so attributePoints still
                    // visits that pair.
                    if (!teamsArrayList.get(teamAwayIndex).equals("Ghost") && !teamsArrayList.get(teamHomeIndex).equals("Ghost")) {
                        row = new TableRow(getActivity());
                        row.setBackgroundResource(R.drawable.border);
                        row.setWeightSum(5.0f);
                        row.addView(txtTeamName[i], paramLayoutTxt);
                        row.addView(userInputScore[i], paramLayout);
                        row.addView(txtX, paramLayoutTxt);
                        row.addView(userInputScore[j], paramLayout);
                        row.addView(txtTeamName[j], paramLayoutTxt);
                        // Add row to my_table
                        table.addView(row, tableRowParams);
                    } else if (teamsArrayList.get(teamAwayIndex).equals("Ghost") || teamsArrayList.get(teamHomeIndex).equals("Ghost")) {
                        Log.i("Away or home ghost", "--");
                    }
                    // After these increments i equals the away slot and j is one past it, so the
                    // next fixture's i = j and j = i + 1 take the following two slots, e.g. 2 and
                    // 3 after 0 and 1.
                    i++;
                    j++;
                }

            }

            // At the end of the last first-round week, a revenge league sets totalWeeks to 2 ×
            // (teamsPerGroup - 1) and turns on mirrorMode, so the same rotation is replayed with
            // sides reversed; with 4 teams that makes 6 weeks. onCreateView already sized the slot
            // arrays for both rounds.
            if (w == totalWeeks - 1 && revengeState) {
                totalWeeks = 2 * (teamsPerGroup - 1);
                mirrorMode = true;
            }

        }
    }

    /**
     * Walks every pair of boxes, home slot r and away slot r + 1, and brings the team totals into
     * line with what the boxes now hold. A blank box removes the pair's counted result. Two
     * numbers remove any earlier, different result and add the new one, and an unchanged counted
     * pair is left alone. Runs on every text change in any box, and once from onCreateView.
     */
    public void attributePoints() {


        // r steps by 2 because each fixture occupies an even home slot and the following odd away
        // slot; with 24 boxes the loop visits r = 0, 2, ..., 22.
        for (int r = 0; r < maxEditTexts; r += 2) {
            int editT = r;
            int editT2 = editT + 1;
            int taggedInt = (int) userInputScore[editT].getTag();
            int tagTeam = (int) txtTeamName[editT].getTag();
            // String.valueOf turns the box's editable text into the string that Integer.parseInt
            // reads below.
            String scoreValue = String.valueOf(userInputScore[editT].getEditableText());
            String teamHome = txtTeamName[editT].getText().toString();
            int taggedInt2 = (int) userInputScore[editT2].getTag();
            int tagTeam2 = (int) txtTeamName[editT2].getTag();
            String scoreValue2 = String.valueOf(userInputScore[editT2].getEditableText());
            String teamAway = txtTeamName[editT2].getText().toString();

            // Any exception for this pair, such as a box that Integer.parseInt rejects, ends in
            // the catch and leaves the pair's totals untouched. The loop then goes on to the next
            // pair.
            try {

                // By operator precedence this reads as (home tags match and home box blank) or
                // (away tags match and away box blank). Box and label carry the same tag, so it is
                // true as soon as either box is blank, e.g. right after deleting a digit.
                if (taggedInt == tagTeam && userInputScore[editT].getText().toString().trim().isEmpty() || taggedInt2 == tagTeam2 && userInputScore[editT2].getText().toString().trim().isEmpty()) {
                    // The two flags of a pair are only ever written together, so this three-way
                    // test amounts to the pair's result being counted now; a blank pair that was
                    // never counted needs nothing.
                    if ((hasBeenChanged[editT] && hasBeenChanged[editT2]) || (!hasBeenChanged[editT] && hasBeenChanged[editT2]) || (hasBeenChanged[editT] && !hasBeenChanged[editT2])) {
                        Log.i("-> " + teamHome + " " + scoreValue + " X " + scoreValue2 + " " + teamAway + " <-", String.valueOf(r));
                        // home team had won - revert result
                        if (saveScoreValue[editT] > saveScoreValue2[editT2]) {
                            // The undo uses the numbers saved when the pair was counted, not the
                            // current text, which is already blank. A counted 2–1 with 3 win
                            // points takes one played, one win, 2 scored, 1 conceded and 3 points
                            // off the home side. The away side loses one played, one loss, 1
                            // scored and 2 conceded.
                            for (String name : teamsArrayList) {
                                // Each team is found by comparing its label text with the names,
                                // and indexOf gives the position used in all the team arrays.
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamHome)) {
                                    teamP[i]--;
                                    teamW[i]--;

                                    teamGF[i] -= saveScoreValue[editT];
                                    teamGA[i] -= saveScoreValue2[editT2];
                                    // Goal difference is recomputed from the updated totals rather
                                    // than adjusted on its own.
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    teamPts[i] -= winPts;

                                    hasBeenChanged[editT] = false;
                                    hasBeenChanged[editT2] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }
                            for (String name : teamsArrayList) {
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamAway)) {
                                    teamP[i]--;
                                    teamL[i]--;

                                    teamGF[i] -= saveScoreValue2[editT2];
                                    teamGA[i] -= saveScoreValue[editT];
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    // A loss carries no points, so the loser's points stay as they
                                    // were.
                                    teamPts[i] = teamPts[i];

                                    hasBeenChanged[editT] = false;
                                    hasBeenChanged[editT2] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }
                            // away team had won - revert result
                        } else if (saveScoreValue[editT] < saveScoreValue2[editT2]) {
                            // This mirrors the home-win undo: the away side loses a win and
                            // winPts, and the home side loses a loss.
                            for (String name : teamsArrayList) {
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamAway)) {
                                    teamP[i]--;
                                    teamW[i]--;

                                    teamGF[i] -= saveScoreValue2[editT2];
                                    teamGA[i] -= saveScoreValue[editT];
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    teamPts[i] -= winPts;

                                    hasBeenChanged[editT] = false;
                                    hasBeenChanged[editT2] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }

                            for (String name : teamsArrayList) {
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamHome)) {
                                    teamP[i]--;
                                    teamL[i]--;

                                    teamGF[i] -= saveScoreValue[editT];
                                    teamGA[i] -= saveScoreValue2[editT2];
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    teamPts[i] = teamPts[i];

                                    hasBeenChanged[editT] = false;
                                    hasBeenChanged[editT2] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }
                        } else if (saveScoreValue[editT] == saveScoreValue2[editT2]) {
                            // A counted draw takes a played, a draw and drawPts off both sides; a
                            // 1–1 with 1 draw point removes 1 point, 1 scored and 1 conceded from
                            // each.
                            for (String name : teamsArrayList) {
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamHome)) {
                                    teamP[i]--;
                                    teamD[i]--;

                                    teamGF[i] -= saveScoreValue[editT];
                                    teamGA[i] -= saveScoreValue2[editT2];
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    teamPts[i] -= drawPts;

                                    hasBeenChanged[editT] = false;
                                    hasBeenChanged[editT2] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }
                            for (String name : teamsArrayList) {
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamAway)) {
                                    teamP[i]--;
                                    teamD[i]--;

                                    teamGF[i] -= saveScoreValue2[editT2];
                                    teamGA[i] -= saveScoreValue[editT];
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    teamPts[i] -= drawPts;

                                    hasBeenChanged[editT] = false;
                                    hasBeenChanged[editT2] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }
                        }
                        // Emptying the stored strings makes a reload show the pair blank.
                        // saveScoreValue keeps the old numbers, but the cleared flags stop them
                        // from being undone a second time, and the next count overwrites them.
                        storeScoreValue.set(editT, "");
                        storeScoreValue2.set(editT2, "");
                        // The reduced totals and the cleared strings are persisted straight away.
                        savePreferences();
                    }
                } else if (taggedInt == tagTeam && Integer.parseInt(scoreValue) >= 0 && taggedInt2 == tagTeam2 && Integer.parseInt(scoreValue2) >= 0) {


                    // A counted pair is checked against its saved numbers. The same score keeps
                    // the flags set, so the add below is skipped. A different score undoes the old
                    // result and clears the flags, so the add below counts the new one; changing a
                    // counted 2–1 to 2–2 removes the home win and then adds a draw to both.
                    if ((hasBeenChanged[editT] && hasBeenChanged[editT2]) || (!hasBeenChanged[editT] && hasBeenChanged[editT2]) || (hasBeenChanged[editT] && !hasBeenChanged[editT2])) {
                        // Return to previous state before resubmitting score and
                        // check if old score was the same as new score for any of
                        // the editTexts
                        if (Integer.parseInt(scoreValue) == saveScoreValue[editT] && Integer.parseInt(scoreValue2) == saveScoreValue2[editT2]) {

                        } else {
                            // Only a changed score gets here. The undo below follows the outcome
                            // of the saved numbers, not the new ones: a saved 2–1 is undone as a
                            // home win even when the new entry is 0–3.
                            Log.i("####", "#####");
                            Log.i("scoreValue " + Integer.parseInt(scoreValue) + " SAVE value ", String.valueOf(saveScoreValue[editT]));
                            Log.i("scoreValue " + Integer.parseInt(scoreValue2) + " SAVE value ", String.valueOf(saveScoreValue2[editT2]));
                            Log.i("####", "#####");
                            // home team (left) had won - revert result
                            if (saveScoreValue[editT] > saveScoreValue2[editT2]) {
                                for (String name : teamsArrayList) {
                                    int i = teamsArrayList.indexOf(name);
                                    if (name.equals(teamHome)) {
                                        teamP[i]--;
                                        teamW[i]--;

                                        teamGF[i] -= saveScoreValue[editT];
                                        teamGA[i] -= saveScoreValue2[editT2];
                                        teamGD[i] = teamGF[i] - teamGA[i];

                                        teamPts[i] -= winPts;

                                        hasBeenChanged[editT] = false;
                                        hasBeenChanged[editT2] = false;

                                        Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                        Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                        Log.i("----", "----");
                                        Log.i("Team ", name);
                                        Log.i("P ", String.valueOf(teamP[i]));
                                        Log.i("W ", String.valueOf(teamW[i]));
                                        Log.i("D ", String.valueOf(teamD[i]));
                                        Log.i("L ", String.valueOf(teamL[i]));
                                        Log.i("GF ", String.valueOf(teamGF[i]));
                                        Log.i("GA ", String.valueOf(teamGA[i]));
                                        Log.i("GD ", String.valueOf(teamGD[i]));
                                        Log.i("PTS ", String.valueOf(teamPts[i]));
                                        Log.i("----", "----");
                                    }
                                }
                                for (String name : teamsArrayList) {
                                    int i = teamsArrayList.indexOf(name);
                                    if (name.equals(teamAway)) {
                                        teamP[i]--;
                                        teamL[i]--;

                                        teamGF[i] -= saveScoreValue2[editT2];
                                        teamGA[i] -= saveScoreValue[editT];
                                        teamGD[i] = teamGF[i] - teamGA[i];

                                        teamPts[i] = teamPts[i];

                                        hasBeenChanged[editT] = false;
                                        hasBeenChanged[editT2] = false;

                                        Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                        Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                        Log.i("----", "----");
                                        Log.i("Team ", name);
                                        Log.i("P ", String.valueOf(teamP[i]));
                                        Log.i("W ", String.valueOf(teamW[i]));
                                        Log.i("D ", String.valueOf(teamD[i]));
                                        Log.i("L ", String.valueOf(teamL[i]));
                                        Log.i("GF ", String.valueOf(teamGF[i]));
                                        Log.i("GA ", String.valueOf(teamGA[i]));
                                        Log.i("GD ", String.valueOf(teamGD[i]));
                                        Log.i("PTS ", String.valueOf(teamPts[i]));
                                        Log.i("----", "----");
                                    }
                                }
                                // away team (right) had won - revert result
                            } else if (saveScoreValue[editT] < saveScoreValue2[editT2]) {
                                // As in the blank-box branch, an away win is undone from the saved
                                // numbers, including winPts for the away side.
                                for (String name : teamsArrayList) {
                                    int i = teamsArrayList.indexOf(name);
                                    if (name.equals(teamAway)) {
                                        teamP[i]--;
                                        teamW[i]--;

                                        teamGF[i] -= saveScoreValue2[editT2];
                                        teamGA[i] -= saveScoreValue[editT];
                                        teamGD[i] = teamGF[i] - teamGA[i];

                                        teamPts[i] -= winPts;

                                        hasBeenChanged[editT] = false;
                                        hasBeenChanged[editT2] = false;

                                        Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                        Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                        Log.i("----", "----");
                                        Log.i("Team ", name);
                                        Log.i("P ", String.valueOf(teamP[i]));
                                        Log.i("W ", String.valueOf(teamW[i]));
                                        Log.i("D ", String.valueOf(teamD[i]));
                                        Log.i("L ", String.valueOf(teamL[i]));
                                        Log.i("GF ", String.valueOf(teamGF[i]));
                                        Log.i("GA ", String.valueOf(teamGA[i]));
                                        Log.i("GD ", String.valueOf(teamGD[i]));
                                        Log.i("PTS ", String.valueOf(teamPts[i]));
                                        Log.i("----", "----");
                                    }
                                }
                                for (String name : teamsArrayList) {
                                    int i = teamsArrayList.indexOf(name);
                                    if (name.equals(teamHome)) {
                                        teamP[i]--;
                                        teamL[i]--;

                                        teamGF[i] -= saveScoreValue[editT];
                                        teamGA[i] -= saveScoreValue2[editT2];
                                        teamGD[i] = teamGF[i] - teamGA[i];

                                        teamPts[i] = teamPts[i];

                                        hasBeenChanged[editT] = false;
                                        hasBeenChanged[editT2] = false;

                                        Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                        Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                        Log.i("----", "----");
                                        Log.i("Team ", name);
                                        Log.i("P ", String.valueOf(teamP[i]));
                                        Log.i("W ", String.valueOf(teamW[i]));
                                        Log.i("D ", String.valueOf(teamD[i]));
                                        Log.i("L ", String.valueOf(teamL[i]));
                                        Log.i("GF ", String.valueOf(teamGF[i]));
                                        Log.i("GA ", String.valueOf(teamGA[i]));
                                        Log.i("GD ", String.valueOf(teamGD[i]));
                                        Log.i("PTS ", String.valueOf(teamPts[i]));
                                        Log.i("----", "----");
                                    }
                                }
                            } else if (saveScoreValue[editT] == saveScoreValue2[editT2]) {
                                for (String name : teamsArrayList) {
                                    int i = teamsArrayList.indexOf(name);
                                    if (name.equals(teamHome)) {
                                        teamP[i]--;
                                        teamD[i]--;

                                        teamGF[i] -= saveScoreValue[editT];
                                        teamGA[i] -= saveScoreValue2[editT2];
                                        teamGD[i] = teamGF[i] - teamGA[i];

                                        teamPts[i] -= drawPts;

                                        hasBeenChanged[editT] = false;
                                        hasBeenChanged[editT2] = false;

                                        Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                        Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                        Log.i("----", "----");
                                        Log.i("Team ", name);
                                        Log.i("P ", String.valueOf(teamP[i]));
                                        Log.i("W ", String.valueOf(teamW[i]));
                                        Log.i("D ", String.valueOf(teamD[i]));
                                        Log.i("L ", String.valueOf(teamL[i]));
                                        Log.i("GF ", String.valueOf(teamGF[i]));
                                        Log.i("GA ", String.valueOf(teamGA[i]));
                                        Log.i("GD ", String.valueOf(teamGD[i]));
                                        Log.i("PTS ", String.valueOf(teamPts[i]));
                                        Log.i("----", "----");
                                    }
                                }
                                for (String name : teamsArrayList) {
                                    int i = teamsArrayList.indexOf(name);
                                    if (name.equals(teamAway)) {
                                        teamP[i]--;
                                        teamD[i]--;

                                        teamGF[i] -= saveScoreValue2[editT2];
                                        teamGA[i] -= saveScoreValue[editT];
                                        teamGD[i] = teamGF[i] - teamGA[i];

                                        teamPts[i] -= drawPts;

                                        hasBeenChanged[editT] = false;
                                        hasBeenChanged[editT2] = false;

                                        Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                        Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                        Log.i("----", "----");
                                        Log.i("Team ", name);
                                        Log.i("P ", String.valueOf(teamP[i]));
                                        Log.i("W ", String.valueOf(teamW[i]));
                                        Log.i("D ", String.valueOf(teamD[i]));
                                        Log.i("L ", String.valueOf(teamL[i]));
                                        Log.i("GF ", String.valueOf(teamGF[i]));
                                        Log.i("GA ", String.valueOf(teamGA[i]));
                                        Log.i("GD ", String.valueOf(teamGD[i]));
                                        Log.i("PTS ", String.valueOf(teamPts[i]));
                                        Log.i("----", "----");
                                    }
                                }
                            }
                        }
                    }
                    // Counts the pair whenever it is not already counted: a pair seen for the
                    // first time, one whose old result was just undone, or one cleared earlier by
                    // a blank box.
                    if (!hasBeenChanged[editT] && !hasBeenChanged[editT2]) {
                        // A home win adds a played, a win, the goals and winPts to home, and a
                        // played, a loss and the mirrored goals to away. From zero, a 3–1 with 3
                        // win points leaves home at GF 3, GA 1, GD 2 and 3 points, and away at GF
                        // 1, GA 3, GD -2.
                        if (Integer.parseInt(scoreValue) > Integer.parseInt(scoreValue2)) {
                            for (String name : teamsArrayList) {
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamHome)) {
                                    teamP[i]++;
                                    teamW[i]++;

                                    teamGF[i] += Integer.parseInt(scoreValue);
                                    teamGA[i] += Integer.parseInt(scoreValue2);
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    teamPts[i] += winPts;

                                    hasBeenChanged[editT] = true;
                                    hasBeenChanged[editT2] = true;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }
                            for (String name : teamsArrayList) {
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamAway)) {
                                    teamP[i]++;
                                    teamL[i]++;

                                    teamGF[i] += Integer.parseInt(scoreValue2);
                                    teamGA[i] += Integer.parseInt(scoreValue);
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    // The losing side's points are left unchanged.
                                    teamPts[i] = teamPts[i];

                                    hasBeenChanged[editT] = true;
                                    hasBeenChanged[editT2] = true;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }
                            // team away wins
                        } else if (Integer.parseInt(scoreValue) < Integer.parseInt(scoreValue2)) {
                            // An away win is counted the mirrored way: the away side gets the win
                            // and winPts, and the home side gets the loss.
                            for (String name : teamsArrayList) {
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamAway)) {
                                    teamP[i]++;
                                    teamW[i]++;

                                    teamGF[i] += Integer.parseInt(scoreValue2);
                                    teamGA[i] += Integer.parseInt(scoreValue);
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    teamPts[i] += winPts;

                                    hasBeenChanged[editT] = true;
                                    hasBeenChanged[editT2] = true;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }
                            for (String name : teamsArrayList) {
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamHome)) {
                                    teamP[i]++;
                                    teamL[i]++;

                                    teamGF[i] += Integer.parseInt(scoreValue);
                                    teamGA[i] += Integer.parseInt(scoreValue2);
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    teamPts[i] = teamPts[i];

                                    hasBeenChanged[editT] = true;
                                    hasBeenChanged[editT2] = true;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }
                            // draw
                        } else if (Integer.parseInt(scoreValue) == Integer.parseInt(scoreValue2)) {
                            // A draw adds a played, a draw and drawPts to both sides, each side's
                            // goals for being its own score.
                            for (String name : teamsArrayList) {
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamHome)) {
                                    teamP[i]++;
                                    teamD[i]++;

                                    teamGF[i] += Integer.parseInt(scoreValue);
                                    teamGA[i] += Integer.parseInt(scoreValue2);
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    teamPts[i] += drawPts;

                                    hasBeenChanged[editT] = true;
                                    hasBeenChanged[editT2] = true;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }
                            for (String name : teamsArrayList) {
                                int i = teamsArrayList.indexOf(name);
                                if (name.equals(teamAway)) {
                                    teamP[i]++;
                                    teamD[i]++;

                                    teamGF[i] += Integer.parseInt(scoreValue2);
                                    teamGA[i] += Integer.parseInt(scoreValue);
                                    teamGD[i] = teamGF[i] - teamGA[i];

                                    teamPts[i] += drawPts;

                                    hasBeenChanged[editT] = true;
                                    hasBeenChanged[editT2] = true;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[editT]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[editT2]));
                                    Log.i("----", "----");
                                    Log.i("Team ", name);
                                    Log.i("P ", String.valueOf(teamP[i]));
                                    Log.i("W ", String.valueOf(teamW[i]));
                                    Log.i("D ", String.valueOf(teamD[i]));
                                    Log.i("L ", String.valueOf(teamL[i]));
                                    Log.i("GF ", String.valueOf(teamGF[i]));
                                    Log.i("GA ", String.valueOf(teamGA[i]));
                                    Log.i("GD ", String.valueOf(teamGD[i]));
                                    Log.i("PTS ", String.valueOf(teamPts[i]));
                                    Log.i("----", "----");
                                }
                            }
                        }
                        // The counted numbers are kept per slot so a later change can undo exactly
                        // this result. The strings are stored so the score survives a reload.
                        saveScoreValue[editT] = Integer.parseInt(scoreValue);
                        saveScoreValue2[editT2] = Integer.parseInt(scoreValue2);
                        Log.i("----", "----");
                        Log.i("Team HOME " + teamHome, " Saved Score " + saveScoreValue[editT]);
                        Log.i("Team AWAY " + teamAway, " Saved Score " + saveScoreValue2[editT2]);
                        Log.i("----", "----");
                        storeScoreValue.set(editT, scoreValue);
                        storeScoreValue2.set(editT2, scoreValue2);
                        Log.i("ARRAY STORE VAL: " + storeScoreValue.toString(), " *******");
                        Log.i("ARRAY STORE VAL2: " + storeScoreValue2.toString(), " *******");
                        Log.i("----", "----");
                        // Preferences are written for every counted score, then saveProgress is
                        // called on the host activity cast to LeagueTableActivity. Any failure in
                        // that call is printed, and the new totals stay as counted.
                        savePreferences();
                        try {
                            ((LeagueTableActivity) getActivity()).saveProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // incomplete or invalid score input is ignored
            }
        }
    }

    /**
     * Returns each element met again while the collection is added to a set, one entry per extra
     * occurrence: [5, 5, 5, 3] gives [5, 5]. The anonymous HashSet subclass records the element
     * whenever add finds it already present, then adds it as usual.
     */
    public static <T> List getDuplicate(Collection<T> list) {
        final List duplicatedObjects = new ArrayList();
        Set<T> set = new HashSet<T>() {
            @Override
            public boolean add(T o) {
                if (contains(o)) {
                    duplicatedObjects.add(o);
                }
                return super.add(o);
            }
        };
        for (T t : list) {
            set.add(t);
        }
        return duplicatedObjects;
    }

    /**
     * True when at least one element occurs more than once.
     */
    public static <T> boolean hasDuplicate(Collection<T> list) {
        return !getDuplicate(list).isEmpty();
    }

    /**
     * Fills sortIndex so that sortIndex[rank] is the index of the team holding that rank, from
     * most points down, across all teams rather than per group. Teams on equal points are placed
     * one per rank. A tied team is placed only when no still-unplaced team on the same points
     * beats it on goal difference, then goals scored. Once placed it drops out of later
     * comparisons, so another tied team can win the next rank.
     */
    public void sortTable() {
        ArrayList<Integer> pts = new ArrayList<>();
        sortIndex = new int[numberOfTeams];
        groupSortIndex = new int[numberOfTeams];
        int[] result = new int[numberOfTeams];
        // resultIndex holds each tied team's comparison score, reset to zero every time that team
        // is examined.
        int resultIndex[] = new int[numberOfTeams];
        for (int a = 0; a < numberOfTeams; a++) {
            pts.add(teamPts[a]);
            resultIndex[a] = 0;
        }
        // Points sorted from high to low; position b in pts is the rank being filled.
        Collections.sort(pts, Collections.reverseOrder());
        // teamSorted marks teams already placed and rankSorted ranks already filled. sortedIndex
        // starts true and is cleared for a tied team until it wins its comparisons.
        boolean[] teamSorted = new boolean[numberOfTeams];
        Arrays.fill(teamSorted, false);
        boolean[] rankSorted = new boolean[numberOfTeams];
        Arrays.fill(rankSorted, false);
        boolean[] repeatedNumbers = new boolean[numberOfTeams];
        Arrays.fill(repeatedNumbers, false);
        boolean[] sortedIndex = new boolean[numberOfTeams];
        Arrays.fill(sortedIndex, true);

        // Marks every team whose points value occurs more than once; points [4, 4, 1] give
        // repeatedNumbers [true, true, false].
        if (hasDuplicate(pts)) {
            List<Integer> duplicate = getDuplicate(pts);
            int[] dupeItemArray = new int[duplicate.size()];
            for (int d = 0; d < duplicate.size(); d++) {
                dupeItemArray[d] = duplicate.get(d);
            }
            Log.i("dupe item array", Arrays.toString(dupeItemArray));

            // Check for repeated numbers in points table
            for (int d = 0; d < dupeItemArray.length; d++) {
                // Find duplicated numbers position
                for (int e = 0; e < numberOfTeams; e++) {
                    if (dupeItemArray[d] == teamPts[e] && !repeatedNumbers[e]) {
                        repeatedNumbers[e] = true;
                        Log.i("d: " + d + " index " + e, " :e");
                        Log.i("Repeated Numbers: ", Arrays.toString(repeatedNumbers));
                    }
                }
            }
        }


        // Insert scores into new array
        for (int b = 0; b < numberOfTeams; b++) {
            // For each rank, teams are tried in index order, and only those whose points equal
            // that rank's value go further.
            for (int c = 0; c < numberOfTeams; c++) {
                // pts.get(b) is unboxed for the comparison with an int, so numbers are compared,
                // not Integer objects.
                if (pts.get(b) == teamPts[c]) {
                    result[b] = c;
                    Log.i("VALUES: B->" + b + " C-> " + c + " -<", "--");
                    // A tied team is scored against every other still-flagged team on the same
                    // points. Better goal difference adds 1 and worse subtracts 3; equal goal
                    // difference falls back to goals scored with the same weights, and a full tie
                    // adds 1. Because the score restarts on each visit, a team beaten at one rank
                    // is judged again at the next without the teams already placed.
                    if (repeatedNumbers[c]) {
                        sortedIndex[c] = false;
                        resultIndex[c] = 0;
                        int teamsCount = 1;
                        int d = 0;
                        int compressCount = 1;
                        // d advances together with i, so the team compared is always the one at
                        // position i. The & operators evaluate both sides, which has no effect
                        // here since none of the operands has side effects.
                        for (int i = 0; i < repeatedNumbers.length; i++) {
                            if (repeatedNumbers[i] & d != c) {
                                if (teamGD[c] > teamGD[d] & teamPts[c] == teamPts[d]) {
                                    resultIndex[c]++;
                                    teamsCount++;

                                    Log.i("Index: " + c + " " + teamGD[c] + " > " + teamGD[d] + " " + d, "--");
                                } else if (teamGD[c] < teamGD[d] & teamPts[c] == teamPts[d]) {
                                    resultIndex[c] -= 3;
                                    teamsCount++;
                                    Log.i("Index: " + c + " " + teamGD[c] + " < " + teamGD[d] + " " + d, "--");
                                } else if (teamGD[c] == teamGD[d] & teamPts[c] == teamPts[d]) {
                                    Log.i("Index: " + c + " " + teamGD[c] + " = " + teamGD[d] + " " + d, "--");
                                    // GF
                                    if (teamGF[c] > teamGF[d] & teamPts[c] == teamPts[d]) {
                                        resultIndex[c]++;
                                        teamsCount++;
                                        Log.i("Index: " + c + " " + teamGF[c] + " > " + teamGF[d] + " " + d, "--");
                                        //GF
                                    } else if (teamGF[c] < teamGF[d] & teamPts[c] == teamPts[d]) {
                                        resultIndex[c] -= 3;
                                        teamsCount++;
                                        Log.i("Index: " + c + " " + teamGF[c] + " < " + teamGF[d] + " " + d, "--");
                                    } else if (teamGF[c] == teamGF[d] & teamPts[c] == teamPts[d]) {
                                        Log.i("Index: " + c + " " + teamGF[c] + " = " + teamGF[d] + " " + d, "--");
                                        // GD Equal - bottom of ranking
                                        resultIndex[c]++;
                                        teamsCount++;
                                        compressCount++;
                                    }
                                }
                            }
                            d++;
                        }
                        // resultIndex equals wins - 3 * losses + draws, and teamsCount - 1 equals
                        // wins + losses + draws. The first test therefore holds exactly when c
                        // lost no comparison: with 2 rivals and 2 wins it is 2 = 2. The second
                        // test holds only when every comparison was a full draw, which the first
                        // test already covers, so wins that equal three times the losses no longer
                        // release c.
                        if (resultIndex[c] == teamsCount - 1) {
                            repeatedNumbers[c] = false;
                            sortedIndex[c] = true;
                        } else if (resultIndex[c] == compressCount - 1 && compressCount == teamsCount) {
                            repeatedNumbers[c] = false;
                            sortedIndex[c] = true;
                        }
                        Log.i("teamsCount", String.valueOf(teamsCount));
                        Log.i("resultIndex", Arrays.toString(resultIndex));
                    }
                    // set final sort order
                    if (result[b] == c && !teamSorted[c] && !rankSorted[b] && !repeatedNumbers[c] && sortedIndex[c]) {
                        // Take teams 0 and 1 on 4 points with goal differences 1 and 3, and team 2
                        // on 1 point. At rank 0, team 0 loses to team 1 and stays flagged, while
                        // team 1 wins and is placed. At rank 1, team 0 has nobody left to compare
                        // with, so it is released and placed; rank 2 takes team 2, giving
                        // sortIndex [1, 0, 2]. The break ends the search for this rank.
                        sortIndex[b] = c;
                        teamSorted[c] = true;
                        rankSorted[b] = true;
                        Log.i("#sortIndex", Arrays.toString(sortIndex));
                        break;
                    }
                }
            }
        }


    }

    /**
     * Writes the league name, both point values, each team column as a list of strings and both
     * score-string lists to the app's private preferences, each list serialized with
     * ObjectSerializer. Called after every counted or cleared score, on view creation and when the
     * tab is left. While isScorersLoaded is false it also copies scorer data from the intent.
     */
    public void savePreferences() {
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

        ArrayList<String> tableSaveTeamList = new ArrayList<String>();
        ArrayList teamsPlayed = new ArrayList();
        ArrayList teamsWins = new ArrayList();
        ArrayList teamsDraws = new ArrayList();
        ArrayList teamsLost = new ArrayList();
        ArrayList teamsGF = new ArrayList();
        ArrayList teamsGA = new ArrayList();
        ArrayList teamsGD = new ArrayList();
        ArrayList teamsPts = new ArrayList();

        // All lists are built in teamsArrayList order, so position k in every saved list belongs
        // to the same team.
        for (int i = 0; i < numberOfTeams; i++) {
            tableSaveTeamList.add(teamsArrayList.get(i));
            teamsPlayed.add(String.valueOf(teamP[i]));
            teamsWins.add(String.valueOf(teamW[i]));
            teamsDraws.add(String.valueOf(teamD[i]));
            teamsLost.add(String.valueOf(teamL[i]));
            teamsGF.add(String.valueOf(teamGF[i]));
            teamsGA.add(String.valueOf(teamGA[i]));
            teamsGD.add(String.valueOf(teamGD[i]));
            teamsPts.add(String.valueOf(teamPts[i]));
        }

        try {
            // Each value is written through its own editor and apply. If serializing one value
            // throws, the exception is printed and the keys after it in this block are not
            // written.
            sharedPreferences.edit().putString("fixed-league-name", leagueName).apply();
            sharedPreferences.edit().putInt("win-points", winPts).apply();
            sharedPreferences.edit().putInt("draw-points", drawPts).apply();
            sharedPreferences.edit().putString("team-list", ObjectSerializer.serialize(tableSaveTeamList)).apply();
            sharedPreferences.edit().putString("team-played", ObjectSerializer.serialize(teamsPlayed)).apply();
            sharedPreferences.edit().putString("team-wins", ObjectSerializer.serialize(teamsWins)).apply();
            sharedPreferences.edit().putString("team-draws", ObjectSerializer.serialize(teamsDraws)).apply();
            sharedPreferences.edit().putString("team-lost", ObjectSerializer.serialize(teamsLost)).apply();
            sharedPreferences.edit().putString("team-GF", ObjectSerializer.serialize(teamsGF)).apply();
            sharedPreferences.edit().putString("team-GA", ObjectSerializer.serialize(teamsGA)).apply();
            sharedPreferences.edit().putString("team-GD", ObjectSerializer.serialize(teamsGD)).apply();
            sharedPreferences.edit().putString("team-pts", ObjectSerializer.serialize(teamsPts)).apply();
            // Score strings are saved by slot, so a reload has to build fixtures in the same order
            // for each string to land in the same box again.
            sharedPreferences.edit().putString("score-position-left", ObjectSerializer.serialize(storeScoreValue)).apply();
            sharedPreferences.edit().putString("score-position-right", ObjectSerializer.serialize(storeScoreValue2)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // This if is triggered once so loads the necessary data
        if (!isScorersLoaded) {
            // Scorer lists from the intent are copied to preferences, and the flag then stops
            // later saves from copying them again. A new league has the flag set in onCreateView
            // before any save.
            ArrayList playerList = (ArrayList) getActivity().getIntent().getSerializableExtra("loaded-player-name");
            ArrayList playerTeamList = (ArrayList) getActivity().getIntent().getSerializableExtra("loaded-scorers-team-chosen");
            ArrayList playerGoalTotal = (ArrayList) getActivity().getIntent().getSerializableExtra("loaded-player-goals");
            ArrayList playerDeleteIndex = (ArrayList) getActivity().getIntent().getSerializableExtra("loaded-scorers-delete-index");
            // Bundle.getInt gives 0 when the extra is absent.
            int playerIndex = getActivity().getIntent().getExtras().getInt("player-index");
            try {
                sharedPreferences.edit().putString("player-name", ObjectSerializer.serialize(playerList)).apply();
                sharedPreferences.edit().putString("scorers-team-chosen", ObjectSerializer.serialize(playerTeamList)).apply();
                sharedPreferences.edit().putString("player-goals", ObjectSerializer.serialize(playerGoalTotal)).apply();
                sharedPreferences.edit().putString("scorers-delete-index", ObjectSerializer.serialize(playerDeleteIndex)).apply();
                sharedPreferences.edit().putInt("player-index", playerIndex).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isScorersLoaded = true;
        }

    }

    /**
     * Uses the pager visibility callback. When the tab stops being the visible one, totals and
     * scores are saved and the soft keyboard is hidden. The isVisible check skips calls made while
     * the fragment is not showing, e.g. before its view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible()) {
            if (isVisibleToUser) {
                Log.i("Moved to Fixture List!", "@@@");


            } else if (!isVisibleToUser) {

                Log.i("Changed Tabs", "@@@");

                // save preferences
                savePreferences();

                // hide keyboard if visible
                View v = getActivity().getCurrentFocus();
                // The keyboard is hidden through the window token of the focused view, so nothing
                // is done when no view holds focus.
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

    }

    /**
     * Reads the setup from the activity's intent, sizes every shared array, creates the watcher,
     * builds the fixture rows, counts the stored scores into fresh totals, then saves. The order
     * matters. The build reads the score lists, the watcher and groups, and the count reads the
     * boxes the build created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.tab_fixturelist_tournament, container, false);
        table = rootView.findViewById(R.id.fixtureListTable);
        mainLayout = rootView.findViewById(R.id.mainLayout);
        // A failure while reading extras is printed, and the method continues with whatever fields
        // were set before it.
        try {
            // The entered order of teamsArrayList decides every team index, group membership and
            // fixture pairing.
            teamsArrayList = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("teams-entered");
            revengeState = getActivity().getIntent().getExtras().getBoolean("revenge-state");
            leagueName = getActivity().getIntent().getExtras().getString("league-name");
            isNewLeague = getActivity().getIntent().getExtras().getBoolean("is-new-league");
            isScorersLoaded = getActivity().getIntent().getExtras().getBoolean("is-scorers-loaded");
            // Points awarded per win and per draw; a loss adds nothing anywhere in the counting.
            winPts = getActivity().getIntent().getExtras().getInt("win-points");
            drawPts = getActivity().getIntent().getExtras().getInt("draw-points");
            teamsPerGroup = getActivity().getIntent().getExtras().getInt("teams-per-group");
            numberOfGroups = getActivity().getIntent().getExtras().getInt("number-of-groups");
            // A new league takes the score lists it started with, empty at first and filled as
            // scores are typed, and skips the one-time scorer copy in savePreferences. A loaded
            // league takes the stored lists. Both are rebuilt after their rows exist.
            if (isNewLeague) {
                storeScoreValue = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("empty-score-values");
                storeScoreValue2 = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("empty-score-values2");
                isLoaded = false;
                isScorersLoaded = true;
            } else if (!isNewLeague) {
                storeScoreValue = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-score-values");
                storeScoreValue2 = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-score-values2");
                isLoaded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // numberOfTeams follows the size of the team list, giving every team array one entry per
        // name in the list.
        numberOfTeams = teamsArrayList.size();

        // Reset on each view creation, because a revenge build doubles totalWeeks inside
        // addFixtureRow.
        totalWeeks = teamsPerGroup - 1;
        if (revengeState) {
            // One box per side per fixture: a group plays teamsPerGroup / 2 fixtures in each of
            // teamsPerGroup - 1 weeks, two boxes each. For one group of 6 teams that is 3 × 5 × 2
            // = 30 boxes, or 60 with the revenge round.
            maxEditTexts = teamsPerGroup * (teamsPerGroup - 1) * numberOfGroups * 2;
        } else if (!revengeState) {
            maxEditTexts = teamsPerGroup * (teamsPerGroup - 1) * numberOfGroups;
        }

        // Groups
        groups = new int[numberOfGroups];
        // Each entry is a running total of team counts, i.e. the end index of its group. Three
        // groups of 4 give [4, 8, 12], so group g starts at groups[g - 1] and its last team is
        // groups[g] - 1.
        for (int a = 0; a < numberOfGroups; a++) {
            groups[a] = teamsPerGroup;
            if (a != 0) {
                groups[a] = groups[a - 1] + groups[a];
            }
        }

        teamP = new int[numberOfTeams];
        teamW = new int[numberOfTeams];
        teamD = new int[numberOfTeams];
        teamL = new int[numberOfTeams];
        teamGF = new int[numberOfTeams];
        teamGA = new int[numberOfTeams];
        teamGD = new int[numberOfTeams];
        teamPts = new int[numberOfTeams];
        // Saved numbers and counted flags also start fresh, which the count needs: a flag left set
        // from an earlier build would keep that pair out of the new zero totals.
        saveScoreValue = new int[maxEditTexts];
        saveScoreValue2 = new int[maxEditTexts];
        hasBeenChanged = new boolean[maxEditTexts];
        Arrays.fill(hasBeenChanged, false);

        // Recalculate points whenever a score changes
        tw = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Fires on every keystroke, deletions included. A score being retyped therefore passes
            // through a blank state that undoes the old result before the new one is counted.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                attributePoints();

            }

            public void afterTextChanged(Editable s) {
            }
        };

        // tw must already be assigned, because each score box attaches it as the box is built.
        // The build starts from the first slot and the first round.
        i = 0; j = 0; mirrorMode = false;
        addFixtureRow();

        // Team totals start at zero and are not read back from preferences here. They are
        // rebuilt once by counting every stored or already typed score.
        if (!isLoaded) {
            // Counts every pair whose boxes were filled from the stored strings, since filling
            // them during the build did not fire the watcher.
            attributePoints();
            isLoaded = true;
        }

        // Save preferences
        savePreferences();

        // Progress is saved through the host activity right after loading; any failure, such as a
        // host of another type, is printed.
        try {
            ((LeagueTableActivity) getActivity()).saveProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new league gets a dialog asking the user to leave through the main menu so the league
        // is saved; a loaded league only gets a toast.
        if (isNewLeague){
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setIcon(android.R.drawable.ic_dialog_info);
            alertDialog.setTitle("Loading Completed");
            alertDialog.setMessage("Whenever you wish to exit please back out to the main menu to save your league successfully!");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        else if (!isNewLeague){
            Toast.makeText(getActivity().getApplicationContext(), "Loading completed", Toast.LENGTH_LONG).show();
        }


        return rootView;
    }
}
