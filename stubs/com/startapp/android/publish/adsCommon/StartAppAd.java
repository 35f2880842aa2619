// Stand-in for the StartApp ad object: an ad service is not rebuilt here. It loads and shows no
// ad, so the screens' lifecycle calls do nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }
}
