/*
 * Activity base that builds a 320 by 50 Unity Ads banner for the "League_Banner_Ad" placement and
 * adds it to the layout with id relativeLayout. ShowBanner creates the banner, attaches a listener
 * that only logs its events, and hands both views to LoadBannerAd. It must run after a content
 * view containing relativeLayout has been set, or findViewById returns null and adding the banner
 * fails.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class DisplayAdBanner extends AppCompatActivity implements IUnityAdsInitializationListener {

    RelativeLayout adBannerView;
    BannerView adBanner;

    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = true;
    String adUnitID = "League_Banner_Ad";

    /**
     * Each callback writes only to the log; a failed load reports the SDK's error code and
     * message.
     */
    private BannerView.IListener bannerListener = new BannerView.IListener() {
        @Override
        public void onBannerLoaded(BannerView bannerView) {
            Log.v("Unity Ads", "onBannerLoaded: " + bannerView.getPlacementId());
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
            Log.e("Unity Ads",  "Unity Ads failed to load banner for " + bannerView.getPlacementId() + " with error: [" + errorInfo.errorCode + "] " + errorInfo.errorMessage);
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
            Log.v("Unity Ads", "onBannerClick: " + bannerView.getPlacementId());
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            Log.v("UnityAdsExample", "onBannerLeftApplication: " + bannerView.getPlacementId());
        }
    };


    /**
     * Every call builds a new BannerView, so calling it twice adds a second banner to the layout.
     */
    public void ShowBanner()
    {
        adBanner = new BannerView(this, adUnitID, new UnityBannerSize(320, 50));
        adBanner.setListener(bannerListener);

        adBannerView = findViewById(R.id.relativeLayout);

        LoadBannerAd(adBanner, adBannerView);

        Log.i("Testing", "BannerLoaded");
    }

    public void TestBanner()
    {
        Log.i("Testing", "TestFunction");
    }

    /**
     * The outcome of load is reported through the listener rather than returned here.
     */
    public void LoadBannerAd(BannerView banner, RelativeLayout layout)
    {
        banner.load();
        layout.addView(banner);
    }

    @Override
    public void onInitializationComplete() {

    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

    }
}
