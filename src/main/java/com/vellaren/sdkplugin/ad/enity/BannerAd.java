/*
 * Wraps a banner ad held in a LinearLayout that is added over the current activity's content.
 * loadAd must run first, because it builds the container and the refresh-interval parameters that
 * showAd later uses. showAd creates a new SDK banner on each call, replacing the previous one, and
 * keeps the container hidden until the listener's onAdReady makes it visible. Listener callbacks
 * move the inherited adState through Ready, Show, Null and Error.
 */
package com.vellaren.sdkplugin.ad.enity;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.vellaren.sdkplugin.ad.base.AdBase;
import com.vellaren.sdkplugin.ad.base.AdState;
import com.vellaren.sdkplugin.ad.base.AdType;
import com.vellaren.sdkplugin.utils.Logger;
import com.vellaren.sdkplugin.utils.Utils;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class BannerAd extends AdBase {
	private static final String TAG = BannerAd.class.getSimpleName();
	private VivoBannerAd vivoBannerAd;
	private LinearLayout flContainer;


	private BannerAdParams adParams;

	@Override
	public AdType adType() {
		return AdType.Banner;
	}

	private boolean isBottom;
	private int reFlushTime;

	public BannerAd(String mid, String channel, boolean isBottom, int sec) {
		super(mid, channel);
		this.isBottom = isBottom;
		reFlushTime = sec;
	}


	/**
	 * Builds the host row and adds it to the activity. A bottom banner's row fills the whole
	 * parent, and any other banner's row gets a fixed height of 170 pixels. Gravity.BOTTOM pins
	 * the banner to the lower edge inside a full-height row. The row starts GONE, so nothing shows
	 * before an ad is ready.
	 */
	private void createContainer() {
		flContainer = new LinearLayout(Utils.getCurrentContext());
		LinearLayout.LayoutParams containerLp = null;
		if(isBottom){
			containerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}else{
			containerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 170);
		}

		containerLp.gravity = Gravity.CENTER_VERTICAL;
		flContainer.setGravity(Gravity.BOTTOM);
		flContainer.setOrientation(LinearLayout.HORIZONTAL);
		flContainer.setLayoutParams(containerLp);
		Utils.getCurrentActivity().addContentView(flContainer, containerLp);
		flContainer.setVisibility(View.GONE);
	}


    private void initParams() {
        // 设置广告轮播时间，单位为s，超出15~120范围时使用15
		if(reFlushTime < 15 || reFlushTime > 120) {
			Logger.warn(TAG, "initParams: reFlushTime over 15~120, use default 15s");
			reFlushTime = 15;
		}
        BannerAdParams.Builder builder = new BannerAdParams.Builder(mId);
        builder.setRefreshIntervalSeconds(reFlushTime);
        adParams = builder.build();
    }

    @Override
    public void loadAd() {
		createContainer();
		initParams();
    }

    @Override
    public void showAd() {
		// Destroys the banner from a previous showAd before a new one replaces it.
		if(vivoBannerAd != null) {
			vivoBannerAd.destroy();
		}
		vivoBannerAd = new VivoBannerAd(Utils.getCurrentActivity(), adParams, adListener);
		flContainer.removeAllViews();
		// The row is hidden again until onAdReady, so an empty row doesn't show.
		flContainer.setVisibility(View.GONE);
        View bannerView = vivoBannerAd.getAdView();
        if(bannerView != null) {
            flContainer.addView(bannerView);
        }
    }

    @Override
    public void hideAd() {
		flContainer.setVisibility(View.GONE);
		if(vivoBannerAd != null){
			vivoBannerAd.destroy();
		}
	}

	private IAdListener adListener = new IAdListener() {
		@Override
		public void onAdReady() {
			Logger.info(TAG, "onAdReady");
			adState = AdState.Ready;
			flContainer.setVisibility(View.VISIBLE);
		}
		@Override
		public void onAdClick() {
			Logger.info(TAG, "onAdClick");
		}
		@Override
		public void onAdClosed() {
			Logger.info(TAG, "onAdClosed");
			adState = AdState.Null;
		}
		@Override
		public void onAdShow() {
			Logger.info(TAG, "onAdShow");
			adState = AdState.Show;
		}
		@Override
		public void onAdFailed(VivoAdError vivoAdError) {
			Logger.error(TAG, "onAdFailed：" + vivoAdError.toString() );
			adState = AdState.Error;
		}
	};

}
