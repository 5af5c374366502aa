// Stand-in for the ad SDK's rewarded video: shown, its placeholder covers the activity and plays
// through the media listener; the reward is verified once it has played.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.AdPlaceholder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private AdPlaceholder view;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        view = new AdPlaceholder(activity, "reward video", params.getPositionId(), new AdPlaceholder.Events() {
            public void ready() { listener.onAdReady(); }
            public void failed(int code, String msg) { listener.onAdFailed(new VivoAdError(code, msg)); }
            public void show() {
                listener.onAdShow();
                // Playback has no length here, so completion and then the reward follow the show
                // within two looper turns; the SDK waits for the video to run.
                view.playVideo(mediaListener, listener::onRewardVerify);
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

    public void showAd(Activity activity) {
        view.showOver(activity, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
