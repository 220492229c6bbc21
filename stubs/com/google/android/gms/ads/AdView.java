// Stands in for Google Mobile Ads' AdView (Play services ads, not available here): an empty view
// whose load always ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), posted to the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(adListener);
    }
}
