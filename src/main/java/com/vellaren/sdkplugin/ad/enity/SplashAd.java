/*
 * Shows a full-screen splash ad by placing the view the SDK supplies in a container layered over
 * the current activity. loadAd must run first, because it adds the hidden container and builds the
 * AdParams that showAd passes to a fresh UnifiedVivoSplashAd. The SDK then reports back through
 * unifiedVivoSplashAdListener. That listener fills and reveals the container when the ad is ready,
 * and calls hideAd on failure, skip or time-out. adState, inherited from AdBase, moves to Ready
 * and Show, and hideAd resets it to Null.
 */
package com.vellaren.sdkplugin.ad.enity;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellaren.sdkplugin.ad.AdConfigure;
import com.vellaren.sdkplugin.ad.base.AdBase;
import com.vellaren.sdkplugin.ad.base.AdState;
import com.vellaren.sdkplugin.ad.base.AdType;
import com.vellaren.sdkplugin.utils.Logger;
import com.vellaren.sdkplugin.utils.Utils;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAd extends AdBase {

    private static final String TAG = SplashAd.class.getSimpleName();

    private AdParams adParams;
    private UnifiedVivoSplashAd splashAd;
    /**
     * Created in loadAd and added to the activity content. hideAd and the listener dereference it,
     * so they rely on loadAd having already run.
     */
    private LinearLayout mContainerView;

    public SplashAd(String mid, String channel) {
        super(mid, channel);
    }

    @Override
    public AdType adType() {
        return AdType.Splash;
    }

    @Override
    public void loadAd() {
        CreateContainer();
        InitAdParams();
    }

    @Override
    public void showAd() {
        Logger.info(TAG, "show SplashAd");
        if (splashAd != null) {
            // The previous SDK ad object is destroyed before it is replaced, so each showAd makes
            // a new request using the params built at load time.
            splashAd.destroy();
        }

        splashAd = new UnifiedVivoSplashAd(Utils.getCurrentActivity(), unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }

    @Override
    public void hideAd() {
        Logger.info(TAG, "ShowSplashAd hidden");
        mContainerView.removeAllViews();
        mContainerView.setVisibility(View.GONE);
        this.adState = AdState.Null;
    }

    private void CreateContainer() {
        mContainerView = new LinearLayout(Utils.getCurrentContext());
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLp.gravity = Gravity.CENTER_VERTICAL;
        mContainerView.setGravity(Gravity.CENTER_VERTICAL);
        mContainerView.setOrientation(LinearLayout.VERTICAL);
        mContainerView.setLayoutParams(containerLp);
        // addContentView layers the container over the existing content rather than replacing it.
        // The container starts GONE and becomes visible only in onAdReady.
        Utils.getCurrentActivity().addContentView(mContainerView, containerLp);
        mContainerView.setVisibility(View.GONE);
    }

    private void InitAdParams() {
        AdParams.Builder builder = new AdParams.Builder(mId);
        // The configured value is multiplied by 1000 before it is used as the fetch timeout, so 3
        // becomes 3000.
        builder.setFetchTimeout(AdConfigure.SplashOverTime * 1000);
        builder.setAppTitle(AdConfigure.AppTitle);
        builder.setAppDesc(AdConfigure.AppDesc);
        builder.setBackUrlInfo(new BackUrlInfo(AdConfigure.BtnUrl, AdConfigure.BtnName));
        // 1: portrait, 2: landscape
        if (Utils.isPortrait(Utils.getCurrentActivity())) {
            builder.setSplashOrientation(1);
        } else {
            builder.setSplashOrientation(2);
        }
        adParams = builder.build();
    }

    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {

        @Override
        public void onAdShow() {
            Logger.info(TAG, "onAdShow");
            adState = AdState.Show;
        }

        @Override
        public void onAdReady(@NonNull View view) {
            Logger.info(TAG, "onAdReady");
            mContainerView.setVisibility(View.VISIBLE);
            // Clearing the container first means it holds only the newest ad view, even if
            // onAdReady fires more than once.
            mContainerView.removeAllViews();
            mContainerView.addView(view);
            adState = AdState.Ready;
        }

        @Override
        public void onAdClick() {
            Logger.info(TAG, "onAdClick");
        }

        @Override
        public void onAdFailed(@NonNull VivoAdError vivoAdError) {
            Logger.error(TAG, "onAdFailed: " + vivoAdError.getMsg());
            hideAd();
        }

        @Override
        public void onAdSkip() {
            Logger.info(TAG, "onAdSkip");
            hideAd();
        }

        @Override
        public void onAdTimeOver() {
            Logger.info(TAG, "onAdTimeOver");
            hideAd();
        }
    };
}
