// Stand-in for the Unity Ads SDK, which is not served here: only the members this app calls.
package com.unity3d.ads;

public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    private UnityAds() {
    }
}
