// Stand-in for the ad SDK's banner: it requests at once and hands out its placeholder as the view.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.AdPlaceholder;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final AdPlaceholder view;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        view = new AdPlaceholder(activity, "banner", params.getPositionId(), new AdPlaceholder.Events() {
            public void ready() { listener.onAdReady(); }
            public void failed(int code, String msg) { listener.onAdFailed(new VivoAdError(code, msg)); }
            public void show() { listener.onAdShow(); }
            public void click() { listener.onAdClick(); }
            public void close() { listener.onAdClosed(); }
        });
        view.request(params);
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        view.destroy();
    }
}
