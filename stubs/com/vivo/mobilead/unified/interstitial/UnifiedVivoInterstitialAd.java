// Stand-in for the ad SDK's interstitial, image or video: shown, its placeholder covers the
// activity; a video one then plays through the media listener.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.AdPlaceholder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private AdPlaceholder view;
    private MediaListener mediaListener;
    private boolean video;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        view = new AdPlaceholder(activity, "interstitial", params.getPositionId(), new AdPlaceholder.Events() {
            public void ready() { listener.onAdReady(); }
            public void failed(int code, String msg) { listener.onAdFailed(new VivoAdError(code, msg)); }
            public void show() {
                listener.onAdShow();
                if (video) {
                    // This video has no length: start and completion come on consecutive looper
                    // turns after the show, unlike a real video, which takes its running time.
                    view.playVideo(mediaListener, null);
                }
            }
            public void click() { listener.onAdClick(); }
            public void close() { listener.onAdClose(); }
        });
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        view.request(params);
    }

    public void loadVideoAd() {
        video = true;
        view.request(params);
    }

    public void showAd() {
        view.showOver(activity, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showVideoAd(Activity activity) {
        view.showOver(activity, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
