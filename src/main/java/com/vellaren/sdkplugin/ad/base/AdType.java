/*
 * Lists the ad formats that each wrapper reports through adType().
 */
package com.vellaren.sdkplugin.ad.base;

public enum AdType {
	Splash,
	Banner,
	Insert,
	Video,
	NativeBanner,
	NativeBig,
	NativeIcon,
	NativeCustom
}
