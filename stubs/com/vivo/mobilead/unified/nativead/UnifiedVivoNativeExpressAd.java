// Stand-in for the ad SDK's native express ad: when ready, the listener gets the view to place.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.AdPlaceholder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final AdParams params;
    private VivoNativeExpressView view;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.params = params;
        view = new VivoNativeExpressView(activity, params.getPositionId(), new AdPlaceholder.Events() {
            public void ready() { listener.onAdReady(view); }
            public void failed(int code, String msg) { listener.onAdFailed(new VivoAdError(code, msg)); }
            public void show() { listener.onAdShow(view); }
            public void click() { listener.onAdClick(view); }
            public void close() { listener.onAdClose(view); }
        });
    }

    public void loadAd() {
        view.request(params);
    }
}
