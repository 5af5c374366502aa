package com.vellaren.sdkplugin.ad.base;

/**
 * Set by listener callbacks; a close callback returns an ad to Null.
 */
public enum  AdState {
	Null,		// 未初始化
	Ready,		// 已准备好加载
    Show,	    // 显示广告
    Error       // 错误
}
