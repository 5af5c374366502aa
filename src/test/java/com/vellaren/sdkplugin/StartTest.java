/*
 * Tests the launch path: MainActivity is the launcher entry and shows the consent dialog on a
 * first launch, while agree, disagree and the policy link each lead elsewhere. Helpers read
 * Robolectric's log messages by tag, drain the main looper and read which activity a given one
 * started. SDK init, consent and sign-in are checked through VivoUnionSDK log entries, whose text
 * records the arguments.
 */
package com.vellaren.sdkplugin;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.vellaren.sdkplugin.policy.PolicyActivity;
import com.vellaren.sdkplugin.policy.PolicyView;
import com.vellaren.sdkplugin.start.GameActivity;
import com.vellaren.sdkplugin.start.MainActivity;
import com.vellaren.sdkplugin.utils.SpUtil;
import com.vellaren.sdkplugin.utils.UnionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Jobs 1 to 5 and 7: the launch, the consent dialog and its three ways out, the policy pages, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Messages only, in log order; they include entries written by the application's onCreate,
     * before any activity exists.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher really is MainActivity before building it with that
        // intent.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String started(android.app.Activity from) {
        // Throws NullPointerException if the activity started nothing.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchInitsTheSdksAndAsksForConsent() {
        // Before launch there is exactly one entry: the init from the application's onCreate, with
        // defaults because nothing is stored yet.
        assertEquals(Arrays.asList("initSdk: appId=000000, isTourist=false, passPrivacy=false"), logs("VivoUnionSDK"));
        launch();
        assertTrue(dialog().isShowing());
        assertEquals("隐私协议说明", shadowOf(dialog()).getTitle());
        TextView message = (TextView) shadowOf(dialog()).getView();
        // The dialog's view is a TextView holding the policy text.
        assertTrue(message.getText().toString().startsWith("游戏收集的信息"));
        assertEquals("同意并继续", dialog().getButton(BUTTON_POSITIVE).getText());
        assertEquals("不同意", dialog().getButton(BUTTON_NEGATIVE).getText());
    }

    @Test
    public void agreeStartsTheGameAndLaterLaunchesSkipTheDialog() {
        MainActivity main = launch();
        dialog().getButton(BUTTON_POSITIVE).performClick();
        // Drains the looper so the posted start of the next activity and the finish take effect.
        idle();
        // Agreeing stores the consent under PolicyKey.
        assertTrue(SpUtil.getInstance().getBoolean(GlobalConfig.PolicyKey, false));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        // Building GameActivity reports consent to the union SDK and makes it Unity's current
        // activity; Unity sees resume and then gains focus.
        assertTrue(logs("VivoUnionSDK").contains("onPrivacyAgreed: GameActivity"));
        assertSame(game, UnityPlayer.currentActivity);
        assertEquals(Arrays.asList("resume", "windowFocusChanged: true"), logs("Unity"));

        // Resetting lets the absence of a dialog be detected; the stored consent persists within
        // the test, so the second launch skips the dialog.
        ShadowAlertDialog.reset();
        MainActivity again = launch();
        assertNull(dialog());
        assertTrue(again.isFinishing());
        assertEquals(GameActivity.class.getName(), started(again));
    }

    @Test
    public void disagreeToastsAndLeavesTheExitASecondAway() {
        MainActivity main = launch();
        // Uptime is read before the click so the exit can be checked as scheduled exactly 1000 ms
        // later.
        long pressed = SystemClock.uptimeMillis();
        dialog().getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("游戏退出", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // getNextScheduledTaskTime is the uptime of the next pending main-looper task, here the
        // delayed exit.
        assertEquals(Duration.ofMillis(pressed + 1000),
                shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void theLinkOpensThePolicyPageAndBackClosesIt() {
        MainActivity main = launch();
        TextView message = (TextView) shadowOf(dialog()).getView();
        Spanned text = (Spanned) message.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // The clickable range covers only the bracketed policy title inside the message.
        assertEquals("<<用户隐私保护协议>>", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(message);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PolicyActivity> policy = Robolectric.buildActivity(PolicyActivity.class, next).setup();
        WebView web = Views.find(policy.get().getWindow().getDecorView(), WebView.class);
        assertEquals("https://policyhost.example/index.html", shadowOf(web).getLastLoadedUrl());
        // Back finishes only the policy page; MainActivity stays.
        policy.get().onBackPressed();
        assertTrue(policy.get().isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void policyViewLoadsItsAddressIntoTheLayoutsWebView() {
        PolicyView page = Robolectric.buildActivity(PolicyView.class).setup().get();
        // R.id.idWebView is the WebView from PolicyView's layout.
        WebView web = page.findViewById(R.id.idWebView);
        assertEquals("http://policyhost.example:8887/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loginGoesThroughTheGivenActivityAfterInitAndConsent() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Init has already happened in the application's onCreate; login adds the consent report
        // and then the login call, both naming the activity passed in.
        UnionHelper.login(game);
        List<String> calls = logs("VivoUnionSDK");
        assertEquals(3, calls.size());
        assertTrue(calls.get(0).startsWith("initSdk"));
        assertEquals(Arrays.asList("onPrivacyAgreed: GameActivity", "login: GameActivity"), calls.subList(1, 3));
    }

    @Test
    public void initSdkTakesTheSavedAppIdAndTheStoredConsent() {
        // Stored values override the defaults: the saved app id replaces APP_ID, the stored
        // consent gives passPrivacy=true, and the true argument sets isTourist.
        SpUtil.getInstance().putString("AppIdKey", "105");
        SpUtil.getInstance().putBoolean(GlobalConfig.PolicyKey, true);
        UnionHelper.initSdk(RuntimeEnvironment.getApplication(), true);
        List<String> calls = logs("VivoUnionSDK");
        assertEquals("initSdk: appId=105, isTourist=true, passPrivacy=true", calls.get(calls.size() - 1));
    }
}
