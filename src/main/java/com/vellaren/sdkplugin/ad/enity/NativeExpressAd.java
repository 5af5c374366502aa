/*
 * Shows a native express ad, in banner style or big-image style, inside a full-height holder added
 * over the current activity. loadAd prepares the parameters and the holder first. Each showAd then
 * drops the previous ad view and requests a new SDK ad. The listener's onAdReady places the
 * returned view in the frame and makes it visible, while failure or close hides it again. adState
 * moves through Ready, Show, Null and Error from those callbacks.
 */
package com.vellaren.sdkplugin.ad.enity;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vellaren.sdkplugin.ad.base.AdBase;
import com.vellaren.sdkplugin.ad.base.AdState;
import com.vellaren.sdkplugin.ad.base.AdType;
import com.vellaren.sdkplugin.utils.Logger;
import com.vellaren.sdkplugin.utils.Utils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeExpressAd extends AdBase {
	private static final String TAG = NativeExpressAd.class.getSimpleName();
	private int nativeStyle;	// 0 横幅样式, 1 大图样式
	private boolean isBottom;
	private LinearLayout flContainer;
	private VivoNativeExpressView nativeExpressView;
	private UnifiedVivoNativeExpressAd vivoNativeAd;
	private AdParams adParams;

	public NativeExpressAd(String mid, String channel, int style, boolean isBottom) {
		super(mid, channel);
		// Any style other than 0 becomes 1, so for example 2 or -1 gives the big-image type.
		nativeStyle = style == 0 ? 0 : 1;
		this.isBottom = isBottom;
	}

	@Override
	public AdType adType() {
		if(nativeStyle == 0) {
			return AdType.NativeBanner;
		} else {
			return AdType.NativeBig;
		}
	}

	@Override
	public void loadAd() {
		initParams();
		createContainer();
	}

	@Override
	public void showAd() {
		Logger.info(TAG, "load enter");
		// Drops the reference to the previous SDK ad object before a new one is made.
		if (vivoNativeAd != null) { // 释放资源
			vivoNativeAd = null;
		}

		flContainer.removeAllViews();
		// The frame stays hidden until onAdReady adds the new view.
		flContainer.setVisibility(View.GONE);
		// 如果已经有广告View  先销毁View
		if (nativeExpressView != null) {
			nativeExpressView.destroy();
			nativeExpressView = null;
		}
		// The view is not shown here; it arrives later through expressListener.onAdReady.
		vivoNativeAd = new UnifiedVivoNativeExpressAd(Utils.getCurrentActivity(), adParams, expressListener);
		vivoNativeAd.loadAd();
		Logger.info(TAG, "load successful");
	}

	@Override
	public void hideAd(){
		flContainer.removeAllViews();
		flContainer.setVisibility(View.GONE);
		// Clearing vivoNativeAd also makes a late onAdReady skip adding its view, since that
		// callback checks this field.
		vivoNativeAd = null;
		if (nativeExpressView != null) {
			nativeExpressView.destroy();
			nativeExpressView = null;
		}
	}

	private void initParams() {
        AdParams.Builder builder = new AdParams.Builder(mId);
        // 设置控制视频播放逻辑
        builder.setVideoPolicy(2);
        adParams = builder.build();
	}

	/**
	 * The outer holder fills the parent with bottom gravity, so the wrap-content frame inside it
	 * sits at the screen's lower edge. Only the frame is kept, as flContainer.
	 */
	private void createContainer() {
		LinearLayout holder = new LinearLayout(Utils.getCurrentContext());
		LinearLayout frame = new LinearLayout(Utils.getCurrentContext());
		LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		holder.setOrientation(LinearLayout.VERTICAL);
		holder.setLayoutParams(holderParams);
		holder.setGravity(Gravity.BOTTOM);


		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		frame.setOrientation(LinearLayout.VERTICAL);
		frame.setLayoutParams(frameParams);

		holder.addView(frame);

		Utils.getCurrentActivity().addContentView(holder, holderParams);
		flContainer = frame;
		flContainer.setVisibility(View.GONE);
	}

	private final UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {

	    @Override
	    public void onAdReady(VivoNativeExpressView expressView) {
	        Logger.info(TAG,"onAdReady................");
	        nativeExpressView = expressView;
			if (nativeExpressView == null) {
				return;
			}
			adState = AdState.Ready;
			if(vivoNativeAd != null) {
				nativeExpressView.setMediaListener(mediaListener);
				flContainer.removeAllViews();
				// Calling removeAllViews first keeps at most one ad view in the frame.
				flContainer.addView(nativeExpressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				flContainer.setVisibility(View.VISIBLE);
			}else {
				Logger.error(TAG,"showAd: rewardVideoAd is null");
			}
	    }

	    @Override
	    public void onAdFailed(VivoAdError vivoAdError) {
	        Logger.error(TAG,"onAdFailed："+ vivoAdError.toString());
			adState = AdState.Error;
			// Hiding on failure keeps an empty frame from taking space.
			flContainer.setVisibility(View.GONE);
	    }

	    @Override
	    public void onAdClick(VivoNativeExpressView expressView) {
	        Logger.info(TAG,"onAdClick");
	    }

	    @Override
	    public void onAdShow(VivoNativeExpressView expressView) {
	        Logger.info(TAG,"onAdShow");
			adState = AdState.Show;
	    }

	    @Override
	    public void onAdClose(VivoNativeExpressView expressView) {
	    	Logger.info(TAG,"onAdClosed");
			adState = AdState.Null;
			// Closing hides the frame but leaves the view in it until the next showAd or hideAd
			// clears it.
			flContainer.setVisibility(View.GONE);
	    }
	};

	/**
	 * Video events are only logged.
	 */
	private MediaListener mediaListener = new MediaListener() {

		@Override
		public void onVideoStart() {
			Logger.info(TAG,"onVideoStart................");
		}

		@Override
		public void onVideoPause() {
			Logger.info(TAG,"onVideoPause................");
		}

		@Override
		public void onVideoPlay() {
			Logger.info(TAG,"onVideoPlay................");
		}

		@Override
		public void onVideoError(VivoAdError errorCode) {
			Logger.info(TAG,"onVideoError:"+errorCode.getCode() +"  " + errorCode);
		}

		@Override
		public void onVideoCompletion() {
			Logger.info(TAG,"onVideoCompletion................");
		}

		@Override
		public void onVideoCached() {
			Logger.info(TAG,"onVideoCached................");
		}
	};

}
