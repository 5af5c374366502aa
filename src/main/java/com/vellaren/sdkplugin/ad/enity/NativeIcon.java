/*
 * Shows a floating icon ad at the position given to the constructor. showAd rebuilds the
 * parameters if loadAd was skipped, destroys any earlier icon and requests a new one. The
 * listener's onAdReady then displays the icon at topX, topY. Callbacks set adState to Ready, Show,
 * Null or Error.
 */
package com.vellaren.sdkplugin.ad.enity;

import android.support.annotation.NonNull;

import com.vellaren.sdkplugin.ad.base.AdBase;
import com.vellaren.sdkplugin.ad.base.AdState;
import com.vellaren.sdkplugin.ad.base.AdType;
import com.vellaren.sdkplugin.utils.Logger;
import com.vellaren.sdkplugin.utils.Utils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class NativeIcon extends AdBase {
	private static final String TAG = NativeIcon.class.getSimpleName();

	private AdParams adParams;
	private UnifiedVivoFloatIconAd iconAd;
	/**
	 * Screen coordinates passed to showAd once the icon is ready.
	 */
	private int topX;
	private int topY;

	@Override
	public AdType adType() {
		return AdType.NativeIcon;
	}

	public NativeIcon(String mid, String channel, int x, int y) {
		super(mid, channel);
		topX = x;
		topY = y;
	}

	@Override
	public void loadAd() {
		initParams();
	}

	@Override
	public void showAd() {
		// Lets showAd work even when loadAd was never called.
		if(adParams == null) {
			initParams();
		}
		if(iconAd != null) {
			iconAd.destroy();
			iconAd = null;
		}
		iconAd = new UnifiedVivoFloatIconAd(Utils.getCurrentActivity(), adParams, floatIconAdListener);
		iconAd.loadAd();
	}

	@Override
	public void hideAd(){
		if(iconAd != null) {
			// Destroys the icon but leaves iconAd set; showAd replaces it on the next call.
			iconAd.destroy();
		}
	}

	private void initParams() {
		adParams = new AdParams.Builder(mId).build();
	}

	private UnifiedVivoFloatIconAdListener floatIconAdListener = new UnifiedVivoFloatIconAdListener() {
	    @Override
	    public void onAdShow() {
	    	Logger.info(TAG, "onAdShow");
			adState = AdState.Show;
	    }

	    @Override
	    public void onAdFailed(@NonNull VivoAdError vivoAdError) {
	        Logger.error(TAG, "onAdFailed: " + vivoAdError.toString() );
			adState = AdState.Error;
	    }

	    @Override
	    public void onAdReady() {
	        Logger.info(TAG, "onAdReady");
			adState = AdState.Ready;
			// Showing happens here, as soon as the icon loads, using the coordinates stored by the
			// constructor.
			iconAd.showAd(Utils.getCurrentActivity(), topX, topY);

	    }

	    @Override
	    public void onAdClick() {
	    	Logger.info(TAG, "onAdClick");
	    }

	    @Override
	    public void onAdClose() {
	    	Logger.info(TAG, "onAdClose");
			adState = AdState.Null;
	    }
	};
}
