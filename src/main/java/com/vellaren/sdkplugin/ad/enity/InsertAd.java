/*
 * Shows interstitial ads, trying a video placement first and falling back to an image placement.
 * loadAd builds both parameter sets: the image set from the base id and the video set from the
 * extra id. showAd then loads the video ad, and its ready callback shows it at once. If the video
 * load fails, the same interstitialAd field is replaced by an image ad, and that ad's own ready
 * callback shows it. Only the image listener updates adState; the video listener just logs.
 */
package com.vellaren.sdkplugin.ad.enity;

import android.app.Activity;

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
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class InsertAd extends AdBase {
	private static final String TAG = InsertAd.class.getSimpleName();

	private UnifiedVivoInterstitialAd interstitialAd;
	private AdParams adImageParams;
	private AdParams adVideoParams;
	private String insertVideoId;
	/**
	 * Media events for the video interstitial are accepted but not acted on.
	 */
	private MediaListener mediaListener = new MediaListener() {

		@Override
		public void onVideoStart() {
		}

		@Override
		public void onVideoPause() {
		}

		@Override
		public void onVideoPlay() {
		}

		@Override
		public void onVideoError(VivoAdError vivoAdError) {
		}

		@Override
		public void onVideoCompletion() {
		}

		@Override
		public void onVideoCached() {
		}
	};

	/**
	 * Listener for the fallback image ad. It alone updates the inherited adState, and its
	 * onAdReady displays the ad immediately rather than waiting for a later show call.
	 */
	private UnifiedVivoInterstitialAdListener interstitialImageAdListener = new UnifiedVivoInterstitialAdListener() {

		@Override
		public void onAdReady() {
			Logger.info(TAG, "onAdReady");
			adState = AdState.Ready;
			showImgAd();
		}

		@Override
		public void onAdFailed(VivoAdError vivoAdError) {
			Logger.error(TAG, "onAdFailed: " + vivoAdError.toString() );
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
	};

	// 插屏视频
	private UnifiedVivoInterstitialAdListener interstitialVideoAdListener = new UnifiedVivoInterstitialAdListener() {

		@Override
		public void onAdReady() {
			Logger.info(TAG, "onAdReady");
			showVideoAd();
		}

		@Override
		public void onAdFailed(VivoAdError vivoAdError) {
			Logger.error(TAG, "onAdFailed: " + vivoAdError.toString() );
			onLoadVideoAdFailed();
		}

		@Override
		public void onAdClick() {
			Logger.info(TAG, "onAdClick");
		}

		@Override
		public void onAdShow() {
			Logger.info(TAG, "onAdShow");
		}

		@Override
		public void onAdClose() {
			Logger.info(TAG, "onAdClose");
		}
	};

	public InsertAd(String mid, String channel, String insertVideo) {
		super(mid, channel);
		insertVideoId = insertVideo;
	}

	@Override
	public AdType adType() {
		return AdType.Insert;
	}

	/**
     * 加载广告，其中包括 插屏图片 及 插屏视频
     */
    @Override
    public void loadAd() {
        initAdParamsForImage();
        initAdParamsForVideo();
    }

    @Override
    public void showAd() {
    	// Always starts with the video ad; the image ad loads only after a video failure.
    	LoadVideoAd(Utils.getCurrentActivity());
    }

	@Override
	public void hideAd() {
	}
	
    /**
     * 设置插屏图片广告参数
     */
    private void initAdParamsForImage() {
        AdParams.Builder builder = new AdParams.Builder(mId);
		// Both parameter sets carry the same back-button link and label from AdConfigure.
		builder.setBackUrlInfo(new BackUrlInfo(AdConfigure.BtnUrl, AdConfigure.BtnName));
		adImageParams = builder.build();
    }
    
    /**
     * 设置插屏视频广告参数
     */
    private void initAdParamsForVideo() {
        AdParams.Builder builder = new AdParams.Builder(insertVideoId);
		builder.setBackUrlInfo(new BackUrlInfo(AdConfigure.BtnUrl, AdConfigure.BtnName));
		adVideoParams = builder.build();
    }

    /**
     * 加载插屏图片广告
     */
    private void LoadImageAd(Activity activity) {
        // Overwrites interstitialAd, so later show calls act on the image ad.
        interstitialAd = new UnifiedVivoInterstitialAd(activity, adImageParams , interstitialImageAdListener);
        interstitialAd.loadAd();
    }

    /**
     * 加载插屏视频广告
     */
    private void LoadVideoAd(Activity activity) {
        // Each call creates a new SDK object, and loadVideoAd, not loadAd, is the video-specific
        // load.
        interstitialAd = new UnifiedVivoInterstitialAd(activity,adVideoParams, interstitialVideoAdListener);
        interstitialAd.setMediaListener(mediaListener);
        interstitialAd.loadVideoAd();
    }

    /**
     * 图片插屏广告加载OK,可以进行展示
     */
    private void showImgAd() {
        // Uses whichever ad object was created last, which is the image ad when this runs from the
        // image listener.
        if(interstitialAd != null) {
			Logger.info(TAG, "showImgAd: ");
			interstitialAd.showAd();
        }
    }

    /**
     * 视频插屏广告视频加载OK,可以进行展示
     */
    private void showVideoAd() {
        if(interstitialAd != null) {
			Logger.info(TAG, "showVideoAd: ");
			interstitialAd.showVideoAd(Utils.getCurrentActivity());
        }
    }

    /**
     * 视频插屏广告视频加载失败，加载插屏图片广告
     */
    private void onLoadVideoAdFailed() {
		LoadImageAd(Utils.getCurrentActivity());
    }
}
