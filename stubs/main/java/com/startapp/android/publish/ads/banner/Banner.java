// Stand-in for the StartApp ad SDK's banner view (the ad SDK is not rebuilt here): an empty view
// that inflates from a layout; no ad can be had, so it tells its listener that none was received.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener listener) {
        listener.onFailedToReceiveAd(this);
    }
}
