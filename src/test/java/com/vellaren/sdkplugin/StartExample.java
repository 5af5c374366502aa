/*
 * Walks through the app instead of asserting anything: it launches through the package manager's
 * launch intent, prints the consent dialog, then acts on the choice system property. Each next
 * activity is found by reading the intent the previous one started from its shadow and building
 * that class by name, so the printed trace follows the real chain of activities. After agree,
 * playAd creates the requested ad in the game activity, can tap its placeholder, and prints the
 * state before and after time passes.
 */
package com.vellaren.sdkplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellaren.sdkplugin.ad.base.AdBase;
import com.vellaren.sdkplugin.ad.enity.BannerAd;
import com.vellaren.sdkplugin.ad.enity.InsertAd;
import com.vellaren.sdkplugin.ad.enity.NativeCustomIAd;
import com.vellaren.sdkplugin.ad.enity.NativeExpressAd;
import com.vellaren.sdkplugin.ad.enity.NativeIcon;
import com.vellaren.sdkplugin.ad.enity.SplashAd;
import com.vellaren.sdkplugin.ad.enity.VideoAd;
import com.vivo.mobilead.AdPlaceholder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app as Android's launcher does and prints what it shows. Run by the README's start
 * command; -Dchoice=agree|disagree|link presses a choice, and after agree -Dad=kind -Dids=id[,id]
 * [-Dtap=true] plays the game's part for one ad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Activity main = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = (TextView) shadowOf(dialog).getView();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle());
        System.out.println("Text: " + message.getText());
        System.out.println("Buttons: [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] ["
                + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        // An empty or unknown choice prints only the dialog.
        switch (System.getProperty("choice", "")) {
            case "agree":
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                // Drains the posted work so MainActivity has started its successor before follow
                // reads it.
                shadowOf(Looper.getMainLooper()).idle();
                Activity game = follow(main);
                playAd(game);
                System.out.println("Second start:");
                // After consent the second launch skips the dialog and goes straight on to the
                // next activity.
                follow(launch());
                break;
            case "link":
                Spanned text = (Spanned) message.getText();
                // The first clickable span in the message is the policy link.
                text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
                Activity policy = follow(main);
                WebView web = Views.find(policy.getWindow().getDecorView(), WebView.class);
                System.out.println("Policy page: " + shadowOf(web).getLastLoadedUrl());
                break;
            case "disagree":
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
                System.out.println("1 s later the app ends the process (and with it this run):");
                // Advances past the 1 s exit delay; the process then ends, which also ends this
                // run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                break;
        }
    }

    private static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("Launch: " + intent.getComponent().getShortClassName());
        return start(intent);
    }

    private static Activity follow(Activity from) {
        // Throws NullPointerException if the activity started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println(from.getClass().getSimpleName() + " started " + next.getComponent().getShortClassName()
                + (from.isFinishing() ? " and finished" : ""));
        return start(next);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // Loading the class named in the intent lets the same helper build any target
            // activity.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapped as unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static void playAd(Activity game) {
        String kind = System.getProperty("ad", "");
        // Appending a comma and splitting with limit -1 always yields at least two entries: ""
        // gives ["", ""] and "a" gives ["a", ""], so ids[1] exists for insert.
        String[] ids = (System.getProperty("ids", "") + ",").split(",", -1);
        AdBase ad;
        switch (kind) {
            case "splash": ad = new SplashAd(ids[0], "channel"); break;
            case "banner": ad = new BannerAd(ids[0], "channel", true, 30); break;
            case "insert": ad = new InsertAd(ids[0], "channel", ids[1]); break;
            case "video": ad = new VideoAd(ids[0], "channel"); break;
            case "native": ad = new NativeExpressAd(ids[0], "channel", 0, true); break;
            case "icon": ad = new NativeIcon(ids[0], "channel", 40, 80); break;
            case "custom": ad = new NativeCustomIAd(ids[0], "channel"); break;
            // A missing or unknown kind plays no ad.
            default: return;
        }
        ad.loadAd();
        ad.showAd();
        // Lets posted ad callbacks run before the first state is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(ad.adType() + " ad: " + ad.adState());
        AdPlaceholder placeholder = Views.find(game.getWindow().getDecorView(), AdPlaceholder.class);
        // Boolean.getBoolean reads the tap system property; the tap also needs a placeholder to be
        // attached.
        if (Boolean.getBoolean("tap") && placeholder != null) {
            System.out.println("Tap: " + placeholder.getText());
            placeholder.performClick();
        }
        // Six seconds run past the 3 s splash timeout, so a timed ending shows in the second
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println(ad.adType() + " ad: " + ad.adState());
        // Printed only if some toast was shown.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
