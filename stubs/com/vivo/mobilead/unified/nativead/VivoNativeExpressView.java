// Stand-in for the ad SDK's native express view: the placeholder itself.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.AdPlaceholder;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends AdPlaceholder {

    VivoNativeExpressView(Activity activity, String positionId, Events events) {
        super(activity, "native express", positionId, events);
    }

    /** The placeholder is no video, so it has no playback to report. */
    public void setMediaListener(MediaListener mediaListener) {
    }
}
