package com.rentalor.leaguetablecreatorandmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen. Both buttons pass the stored "last-league-index" on as "league-index": the slot a
 * new league is saved under, and the number of slots the saved-leagues screen lists.
 */
public class MainActivity extends DisplayAdBanner {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ShowBanner();
    }

    public void newLeague(View view) {
        openWithLeagueIndex(LeagueSettingsActivity.class);
    }

    public void loadLeague(View view) {
        openWithLeagueIndex(LoadLeagueActivity.class);
    }

    private void openWithLeagueIndex(Class<?> screen) {
        int lastLeagueIndex = getSharedPreferences("com.rentalor.leaguetablecreatorandmanager",
                Context.MODE_PRIVATE).getInt("last-league-index", 0);

        Intent intent = new Intent(getApplicationContext(), screen);
        intent.putExtra("league-index", lastLeagueIndex);
        startActivity(intent);
    }
}
