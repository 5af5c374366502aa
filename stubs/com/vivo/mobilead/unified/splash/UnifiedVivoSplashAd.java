// Stand-in for the ad SDK's splash: its placeholder goes to the listener when ready; once shown,
// the time is over after 5 s unless a tap skips it first.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.AdPlaceholder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    private static final long SHOW_MILLIS = 5000;
    private final AdParams params;
    private AdPlaceholder view;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.params = params;
        view = new AdPlaceholder(activity, "splash", params.getPositionId(), new AdPlaceholder.Events() {
            public void ready() { listener.onAdReady(view); }
            public void failed(int code, String msg) { listener.onAdFailed(new VivoAdError(code, msg)); }
            public void show() {
                listener.onAdShow();
                view.later(listener::onAdTimeOver, SHOW_MILLIS);
            }
            public void click() { listener.onAdClick(); }
            public void close() { listener.onAdSkip(); }
        });
    }

    public void loadAd() {
        view.request(params);
    }

    public void destroy() {
        view.destroy();
    }
}
