// Stand-in for the ad SDK's float icon: shown, its placeholder floats over the activity at x, y.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.AdPlaceholder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    private final AdPlaceholder view;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        view = new AdPlaceholder(activity, "float icon", params.getPositionId(), new AdPlaceholder.Events() {
            public void ready() { listener.onAdReady(); }
            public void failed(int code, String msg) { listener.onAdFailed(new VivoAdError(code, msg)); }
            public void show() { listener.onAdShow(); }
            public void click() { listener.onAdClick(); }
            public void close() { listener.onAdClose(); }
        });
    }

    public void loadAd() {
        view.request(params);
    }

    public void showAd(Activity activity, int x, int y) {
        view.showOver(activity, x, y, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void destroy() {
        view.destroy();
    }
}
