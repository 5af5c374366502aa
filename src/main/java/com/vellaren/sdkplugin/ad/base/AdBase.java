/*
 * Defines the common shape of every ad wrapper: a placement id, a channel, a lifecycle state that
 * starts at Null, and abstract load, show and hide steps.
 */
package com.vellaren.sdkplugin.ad.base;

/**
 * 广告基础类
 */
public abstract class AdBase {
	protected String mId;
	protected String channel;
	protected AdState adState = AdState.Null;


	public AdBase(String id, String channel) {
		mId = id;
		this.channel = channel;
		adState = AdState.Null;
	}

	public abstract AdType adType();

	public AdState adState() {
		return adState;
	}

	public abstract void loadAd();
	public abstract void showAd();
	public abstract void hideAd();


}
