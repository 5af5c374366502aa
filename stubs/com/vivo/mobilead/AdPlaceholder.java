// Stand-in for the ad SDK, the part that every ad kind shares: no ad service is reached. A request
// answers on the main looper, never inside the call that made it: an empty position id fails, any
// other is ready with this placeholder, a TextView naming the kind and the id. The placeholder
// reports its show once it is both ready and attached to a window; a tap reports a click, then the
// ad's close, and removes it.
package com.vivo.mobilead;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class AdPlaceholder extends TextView {
    private static final String TAG = "AdSdk";

    /** What an ad kind passes on to its own listener. */
    public interface Events {
        void ready();
        void failed(int code, String msg);
        void show();
        void click();
        void close();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String positionId;
    private final Events events;
    private boolean ready, shown, destroyed;

    public AdPlaceholder(Activity activity, String kind, String positionId, Events events) {
        super(activity);
        this.positionId = positionId;
        this.events = events;
        setText(kind + " ad " + positionId);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(v -> {
            events.click();
            events.close();
            destroy();
        });
    }

    public void request(Object params) {
        Log.i(TAG, "request " + getText() + ": " + params);
        later(() -> {
            if (positionId == null || positionId.isEmpty()) {
                events.failed(402, "empty position id");
                return;
            }
            ready = true;
            events.ready();
            showIfAttached();
        }, 0);
    }

    /** Runs r on the main looper after delayMillis, unless the ad is destroyed first. */
    public void later(Runnable r, long delayMillis) {
        if (!destroyed) {
            handler.postDelayed(r, delayMillis);
        }
    }

    /** Puts a ready placeholder over the activity's content at x, y; size is a LayoutParams size. */
    public void showOver(Activity activity, int x, int y, int size) {
        if (!ready) {
            return;
        }
        activity.addContentView(this, new ViewGroup.LayoutParams(size, size));
        setX(x);
        setY(y);
    }

    /** Plays the video: start, then completion, then done (may be null). */
    public void playVideo(MediaListener media, Runnable done) {
        later(() -> {
            if (media != null) {
                media.onVideoStart();
            }
            later(() -> {
                if (media != null) {
                    media.onVideoCompletion();
                }
                if (done != null) {
                    done.run();
                }
            }, 0);
        }, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showIfAttached();
    }

    private void showIfAttached() {
        if (ready && !shown && isAttachedToWindow()) {
            shown = true;
            later(events::show, 0);
        }
    }

    /** Drops pending callbacks and removes the placeholder; a second call does nothing more. */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
