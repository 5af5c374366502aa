/*
 * Plays a rewarded video ad and reports the outcome by message. loadAd only builds AdParams. Each
 * showAd creates a new UnifiedVivoRewardVideoAd with those params and starts a load, and the
 * listener's onAdReady shows the video at once, so loading and playing act as one step. A failure
 * sends OnRewardVideoAdFailure and a verified reward sends OnRewardVideoAdComplete to SdkManager
 * through Utils.SendMessage. Meanwhile adState moves between Ready, Show, Error and Null.
 */
package com.vellaren.sdkplugin.ad.enity;

import com.vellaren.sdkplugin.ad.AdConfigure;
import com.vellaren.sdkplugin.ad.base.AdBase;
import com.vellaren.sdkplugin.ad.base.AdState;
import com.vellaren.sdkplugin.ad.base.AdType;
import com.vellaren.sdkplugin.utils.Logger;
import com.vellaren.sdkplugin.utils.Utils;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class VideoAd extends AdBase {

    private static final String TAG = VideoAd.class.getSimpleName();
    private UnifiedVivoRewardVideoAd rewardVideoAd;
    private AdParams adParams;
    /**
     * Set by showAd and cleared by a failure or a verified reward. It decides whether a failure
     * also shows a tip through Utils.showTip.
     */
    private boolean isShowTip = false;

    public VideoAd(String mid, String channel) {
        super(mid, channel);
    }

    @Override
    public AdType adType() {
        return AdType.Video;
    }

    @Override
    public void loadAd() {
        InitAdParams();
        Logger.info(TAG, "VideoAd Load");
    }

    @Override
    public void showAd() {
        isShowTip = true;
        Logger.info(TAG, "VideoAd Show");
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
        // adParams comes from loadAd, so loadAd must run before the first showAd.
        rewardVideoAd = new UnifiedVivoRewardVideoAd(Utils.getCurrentActivity(), adParams, rewardVideoAdListener);
        rewardVideoAd.setMediaListener(mediaListener);   // 若需要视频相关回调，则需要调用此方法
        rewardVideoAd.loadAd();
    }

    private void InitAdParams() {
        AdParams.Builder builder = new AdParams.Builder(mId);
        builder.setBackUrlInfo(new BackUrlInfo(AdConfigure.BtnUrl, AdConfigure.BtnName));
        adParams = builder.build();
    }

    @Override
    public void hideAd() {
        // 无此接口,直接空实现
    }

    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            Logger.info(TAG, "onAdReady");
            adState = AdState.Ready;
            if (rewardVideoAd != null) {
                // Playback starts as soon as the load completes, in whichever activity is current
                // at that moment.
                rewardVideoAd.showAd(Utils.getCurrentActivity());
            } else {
                Logger.error(TAG, "showAd: rewardVideoAd is null");
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Logger.info(TAG, "onAdFailed: " + vivoAdError.toString());
            Utils.SendMessage("SdkManager", "OnRewardVideoAdFailure", "");
            // Only the first failure after a showAd shows the tip, because the flag is cleared
            // straight afterwards.
            if (isShowTip)
                Utils.showTip(Utils.getCurrentContext(), "暂时没有广告, 请稍后再试");
            isShowTip = false;
            adState = AdState.Error;
        }

        @Override
        public void onAdClick() {
            Logger.info(TAG, "onAdClick");
        }

        @Override
        public void onAdShow() {
            Logger.info(TAG, "onAdShow");
            adState = AdState.Show;
        }

        @Override
        public void onAdClose() {
            Logger.info(TAG, "onAdClose");
            adState = AdState.Null;
        }

        @Override
        public void onRewardVerify() {
            Logger.info(TAG, "onRewardVerify");
            // The completion message is sent on reward verification, separately from onAdClose,
            // which only resets adState.
            Utils.SendMessage("SdkManager", "OnRewardVideoAdComplete", "");
            isShowTip = false;
        }
    };

    /**
     * Every callback here is empty. The listener is attached only so the SDK has a media listener
     * to call.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onVideoPause() {
        }


        @Override
        public void onVideoError(VivoAdError vivoAdError) {
        }

        @Override
        public void onVideoCached() {
        }


        @Override
        public void onVideoCompletion() {
        }
    };
}
