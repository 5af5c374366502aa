/*
 * Reports the NativeCustom type. Its load, show and hide methods have empty bodies, so adState
 * stays at its initial Null.
 */
package com.vellaren.sdkplugin.ad.enity;

import com.vellaren.sdkplugin.ad.base.AdBase;
import com.vellaren.sdkplugin.ad.base.AdType;

public class NativeCustomIAd extends AdBase {

	@Override
	public AdType adType() {
		return AdType.NativeCustom;
	}

	public NativeCustomIAd(String mid, String channel) {
		super(mid, channel);
	}

	@Override
	public void loadAd() {

	}

	@Override
	public void showAd() {
	}

	@Override
	public void hideAd() {

	}
}
