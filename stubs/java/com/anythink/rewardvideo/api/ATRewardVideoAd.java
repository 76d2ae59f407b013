package com.anythink.rewardvideo.api;

import android.content.Context;

/**
 * Stand-in for the rewarded video ad com.anythink.rewardvideo.api.ATRewardVideoAd: not served by
 * any registry; only the members this app calls (the app builds one and sets its listener, and
 * never loads it).
 */
public class ATRewardVideoAd {

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoExListener listener) {
    }
}
