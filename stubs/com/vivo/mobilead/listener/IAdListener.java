// Stand-in for the ad SDK's banner listener.
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface IAdListener {
    void onAdReady();

    void onAdClick();

    void onAdClosed();

    void onAdShow();

    void onAdFailed(VivoAdError vivoAdError);
}
