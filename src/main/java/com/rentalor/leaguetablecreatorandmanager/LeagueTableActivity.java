/*
 * Shows a league or tournament as swipeable tabs, reads its settings from the launching intent,
 * and on Back stores them with the working score and scorer lists under keys for one slot before
 * returning home. onCreate reads the is-league and is-tournament flags before building the tabs,
 * because setupViewPager picks the table and fixture fragments from them. The back key runs
 * saveProgress, then checkLeagueIndex, then banner removal. That order matters because
 * checkLeagueIndex can change leagueIndex, which ends every saved key. A Unity banner is shown on
 * create, and a failed load is retried after a delay unless the user has left.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;

/**
 * The Unity Ads initialization callbacks at the bottom take no action; banner behaviour is driven
 * by the bannerListener field instead.
 */
public class LeagueTableActivity extends AppCompatActivity implements IUnityAdsInitializationListener {

    private static final String TAG = "LeagueTableActivity";

    private SectionsPageAdapter mSectionsPageAdapter;
    private ViewPager viewPager;
    TabLayout tabLayout;
    boolean revengeState;
    boolean isLeague;
    boolean isTournament;
    boolean isScorersLoaded;
    String leagueName;
    /**
     * Slot number added to the end of every saved key, so each league's values stay apart in the
     * one preferences file; for slot 2 the name goes under save-league-name2.
     */
    int leagueIndex;
    int playerTableIndex;
    ArrayList<String> teamsArrayList;
    ArrayList<String> storeTeamChosen;
    ArrayList<String> storeScoreValue;
    ArrayList<String> storeScoreValue2;
    ArrayList<String> storePlayerName;
    ArrayList<String> storePlayerGoals;
    ArrayList<String> storePlayerDeleteIndex;
    boolean isNewLeague;
    int winPts;
    int drawPts;
    int greenChoice;
    int yellowChoice;
    int redChoice;
    /**
     * Points at the same preferences file that saveProgress reads the working lists from; only the
     * name of the reference differs.
     */
    SharedPreferences savedLeague;
    int teamsPerGroup;
    int numberOfGroups;

    int numberOfTeams;
    //unity ads id/var
    private String unityGameID = "YOUR_UNITY_GAME_ID"; //unity game id
    private Boolean testMode = false; // can be true or false: false for live and true for testing ad display
    String adUnitID = "League_Banner_Ad";
    BannerView adBanner;
    LinearLayout adBannerView;

    /**
     * Set by the back key and checked by the delayed banner retry, so a retry queued before
     * leaving does not rebuild the banner.
     */
    boolean userBackedOut = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_table);


        // Both flags must be read before setupViewPager below, which uses them to choose the first
        // two tabs.
        isLeague = getIntent().getExtras().getBoolean("is-league");
        isTournament = getIntent().getExtras().getBoolean("is-tournament");
        Log.d(TAG, "onCreate: Starting");

        //sections stuff
        mSectionsPageAdapter = new SectionsPageAdapter(getSupportFragmentManager());

        //setup ui containers
        viewPager = findViewById(R.id.container);
        setupViewPager(viewPager);
        // connecting tabs to viewpager
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // If reading any extra throws, the exception is printed and the rest of this block is
        // skipped, so later fields keep their Java defaults (false, 0 or null) and the pager keeps
        // its first page.
        try {
            //set teams arraylist
            teamsArrayList = (ArrayList<String>) getIntent().getSerializableExtra(
                    "teams-entered");
            //set revenge state
            revengeState = getIntent().getExtras().getBoolean(
                    "revenge-state");
            //set league name and number (used for editing)
            leagueName = getIntent().getExtras().getString("league-name");
            leagueIndex = getIntent().getExtras().getInt("league-index");
            //check if its a new league or not
            isNewLeague = getIntent().getExtras().getBoolean("is-new-league");

            //bundles for saving
            playerTableIndex = getIntent().getExtras().getInt("player-index");
            // Passed on unchanged to the saved slot only through the fields read here;
            // saveProgress replaces playerTableIndex with the stored working value.
            isScorersLoaded = getIntent().getExtras().getBoolean("is-scorers-loaded");

            winPts = getIntent().getExtras().getInt("win-points");
            drawPts = getIntent().getExtras().getInt("draw-points");
            greenChoice = getIntent().getExtras().getInt("green-choice");
            yellowChoice = getIntent().getExtras().getInt("yellow-choice");
            redChoice = getIntent().getExtras().getInt("red-choice");
            teamsPerGroup = getIntent().getExtras().getInt("teams-per-group");
            numberOfGroups = getIntent().getExtras().getInt("number-of-groups");

            // Keeps up to three pages on each side of the current one alive, which covers every
            // tab added, so switching tabs does not destroy and rebuild fragments.
            viewPager.setOffscreenPageLimit(3);
            // Index 1 is the second tab added, which is Fixtures for both a league and a
            // tournament.
            viewPager.setCurrentItem(1); //sets default fragment to front
        } catch (Exception e) {
            e.printStackTrace();
        }

        //gets total num of teams in a league
        numberOfTeams = teamsArrayList.size();

        //ad init
        ShowBannerAd();


    }

    //tab adapter which adds the league or tournament tabs and the top scorers tab
    private void setupViewPager(ViewPager viewPager) {
        SectionsPageAdapter adapter = new SectionsPageAdapter(getSupportFragmentManager());
            // When neither flag is set, Top Scorers is the only tab, and it sits at index 0.
            if (isLeague) {
                adapter.addFragment(new LeagueTableTabActivity(), "League"); //adds tab 1
                adapter.addFragment(new FixtureListTabActivity(), "Fixtures"); //adds tab 2
            } else if (isTournament) {
                adapter.addFragment(new TournamentTableTabActivity(), "Groups"); //adds tab 1
                adapter.addFragment(new TournamentFixtureListTabActivity(), "Fixtures"); //adds tab 2
            }
        adapter.addFragment(new TopScorersTabActivity(), "Top Scorers"); //adds tab 3
        viewPager.setAdapter(adapter);

    }

    //saves league and goes back to home page
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Set first so a banner retry that fires after this point does nothing.
            userBackedOut = true;

            Intent intentHome = new Intent(getApplicationContext(), MainActivity.class);
            // Home comes back with the screens opened from it closed, so Back from home leaves
            // the app instead of reaching this league's settings or team entry again.
            intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Saving must come before checkLeagueIndex, because that call can change leagueIndex
            // and the saved keys would then end in the wrong slot number.
            saveProgress();
            checkLeagueIndex();
            RemoveBannerAd();
            startActivity(intentHome);
            // The base class's back handling is not called; leaving the screen is done by starting
            // MainActivity and finishing this screen instead.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the working lists, kept under keys without a suffix such as score-position-left, into
     * keys ending in leagueIndex, together with the settings taken from the intent. A missing
     * working key decodes to an empty list because its default is a serialized empty list. Each
     * value uses its own edit and apply, so the writes are queued without waiting. An exception is
     * printed and stops every write after it.
     */
    public void saveProgress() {
        try {
            SharedPreferences sharedPreferences =
                    this.getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

            storeScoreValue = (ArrayList<String>) ObjectSerializer.deserialize(
                    sharedPreferences.getString("score-position-left",
                            ObjectSerializer.serialize(new ArrayList<String>())));
            storeScoreValue2 = (ArrayList<String>) ObjectSerializer.deserialize(
                    sharedPreferences.getString("score-position-right",
                            ObjectSerializer.serialize(new ArrayList<String>())));
            storePlayerName = (ArrayList<String>) ObjectSerializer.deserialize(
                    sharedPreferences.getString("player-name",
                            ObjectSerializer.serialize(new ArrayList<String>())));
            storeTeamChosen = (ArrayList<String>) ObjectSerializer.deserialize(
                    sharedPreferences.getString("scorers-team-chosen",
                            ObjectSerializer.serialize(new ArrayList<String>())));
            storePlayerGoals = (ArrayList<String>) ObjectSerializer.deserialize(
                    sharedPreferences.getString("player-goals",
                            ObjectSerializer.serialize(new ArrayList<String>())));
            storePlayerDeleteIndex = (ArrayList<String>) ObjectSerializer.deserialize(
                    sharedPreferences.getString("scorers-delete-index",
                            ObjectSerializer.serialize(new ArrayList<String>())));
            // Replaces the intent's player index with the stored working value, or 0 when none is
            // stored.
            playerTableIndex = sharedPreferences.getInt("player-index", 0);


            //shared preferences
            savedLeague = this.getSharedPreferences("com.rentalor.leaguetablecreatorandmanager",
                    Context.MODE_PRIVATE);

            // For leagueIndex 3 the keys written are save-league-name3, save-team-list3 and so on;
            // the index is also stored as a value under its own suffixed key.
            savedLeague.edit().putString("save-league-name" + leagueIndex, leagueName).apply();
            savedLeague.edit().putString("save-team-list" + leagueIndex,
                    ObjectSerializer.serialize(teamsArrayList)).apply();
            savedLeague.edit().putBoolean("save-revenge-state" + leagueIndex, revengeState).apply();
            savedLeague.edit().putInt("save-league-index" + leagueIndex, leagueIndex).apply();
            savedLeague.edit().putString("save-score-position-left" + leagueIndex,
                    ObjectSerializer.serialize(storeScoreValue)).apply();
            savedLeague.edit().putString("save-score-position-right" + leagueIndex,
                    ObjectSerializer.serialize(storeScoreValue2)).apply();
            savedLeague.edit().putInt("save-win-points" + leagueIndex, winPts).apply();
            savedLeague.edit().putInt("save-draw-points" + leagueIndex, drawPts).apply();
            savedLeague.edit().putInt("save-green-choice" + leagueIndex, greenChoice).apply();
            savedLeague.edit().putInt("save-yellow-choice" + leagueIndex, yellowChoice).apply();
            savedLeague.edit().putInt("save-red-choice" + leagueIndex, redChoice).apply();

            //top scorers table ----------------------------------------------------------------------------------
            //saver top scorers info
            savedLeague.edit().putString("save-player-name" + leagueIndex,
                    ObjectSerializer.serialize(storePlayerName)).apply();
            savedLeague.edit().putString("save-scorers-team-chosen" + leagueIndex,
                    ObjectSerializer.serialize(storeTeamChosen)).apply();
            savedLeague.edit().putString("save-player-goals" + leagueIndex,
                    ObjectSerializer.serialize(storePlayerGoals)).apply();
            savedLeague.edit().putString("save-scorers-delete-index" + leagueIndex,
                    ObjectSerializer.serialize(storePlayerDeleteIndex)).apply();
            savedLeague.edit().putInt("save-player-index" + leagueIndex, playerTableIndex).apply();

            //saves whether the slot holds a league or a tournament
            savedLeague.edit().putBoolean("save-is-league" + leagueIndex, isLeague).apply();
            savedLeague.edit().putBoolean("save-is-tournament" + leagueIndex, isTournament).apply();

            savedLeague.edit().putInt("save-teams-per-group" + leagueIndex, teamsPerGroup).apply();
            savedLeague.edit().putInt("save-number-of-groups" + leagueIndex, numberOfGroups).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //if a new league has been saved adds 1 to the index, otherwise restores the last saved league index
    public void checkLeagueIndex() {
        // For a new league the counter becomes the slot just written plus one; a new league saved
        // as slot 3 sets last-league-index to 4. Otherwise the stored last-league-index, 0 when
        // absent, is read into leagueIndex and written back with the same value.
        if (isNewLeague == true) {
            SharedPreferences saveLastLeagueMade = this.getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

            leagueIndex = leagueIndex + 1;

            saveLastLeagueMade.edit().putInt("last-league-index", leagueIndex).apply();
        } else if (isNewLeague == false) {

            SharedPreferences saveLastLeagueMade = this.getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
            //gets the index of the last league made
            leagueIndex = saveLastLeagueMade.getInt("last-league-index", 0);

            saveLastLeagueMade.edit().putInt("last-league-index", leagueIndex).apply();
        }
    }


    // unity ads

    //loads/shows the banner ads
    public void ShowBannerAd()
    {
        // Create the banner
        adBanner = new BannerView(this, adUnitID, new UnityBannerSize(320, 50));
        // Set the listener to the one defined below
        adBanner.setListener(bannerListener);

        // The container is looked up again on every call, because RemoveBannerAd clears this
        // reference.
        adBannerView = findViewById(R.id.adRView);

        // A 320 by 50 banner for the League_Banner_Ad placement; its load result is reported to
        // bannerListener.
        LoadBannerAd(adBanner, adBannerView);
        Log.i("Unity Testing", "BannerShown");
    }

    //lets the ad load
    public void LoadBannerAd(BannerView banner, LinearLayout layout)
    {
        // load starts the request while the view is added right away; whether it fills is reported
        // later through the listener.
        banner.load();
        layout.addView(banner);
        Log.i("Unity Testing", "BannerLoaded");
    }

    /**
     * Empties the container and drops both references; ShowBannerAd rebuilds them, so a remove
     * followed by a show gives a fresh banner.
     */
    public void RemoveBannerAd (){


        adBannerView.removeAllViews();
        adBannerView = null;
        adBanner = null;


    }

    /**
     * Listener for the banner
     */
    private BannerView.IListener bannerListener = new BannerView.IListener() {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            Log.v("Unity Ads", "onBannerLoaded: " + bannerAdView.getPlacementId());

        }

        @Override
        public void onBannerFailedToLoad(final BannerView bannerAdView, BannerErrorInfo errorInfo) {
            // Logs the placement with the error code and message before the retry is queued, which
            // happens 10000 milliseconds (10 seconds) later.
            Log.e("Unity Ads", "Unity Ads failed to load banner for " + bannerAdView.getPlacementId() + " with error: [" + errorInfo.errorCode + "] " + errorInfo.errorMessage);
            // retries the banner after 10 seconds unless the user has left
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // When the user has already backed out, the retry does nothing, so no banner
                    // is built for a screen that has finished.
                    if(userBackedOut){

                    }else{
                        // The failed banner is cleared before a new one is made, so the container
                        // never holds two banners.
                        RemoveBannerAd();
                        ShowBannerAd();
                    }



                }
            }, 10000);

        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
            Log.v("Unity Ads", "onBannerClick: " + bannerAdView.getPlacementId());
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            Log.v("UnityAdsExample", "onBannerLeftApplication: " + bannerView.getPlacementId());

        }


    };


    @Override
    public void onInitializationComplete() {

    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

    }
}
