/*
 * Robolectric tests that drive each AdBase subclass through loadAd and showAd inside a freshly
 * set-up GameActivity. They check the resulting AdState, the AdPlaceholder view the ad SDK
 * attaches, the layout and visibility of the placeholder's container, and the request parameters
 * logged under the AdSdk tag. Clicking a placeholder plays the user's skip, close or completion.
 * An empty unit id makes the load fail, which the failure cases rely on.
 */
package com.vellaren.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellaren.sdkplugin.ad.base.AdBase;
import com.vellaren.sdkplugin.ad.base.AdState;
import com.vellaren.sdkplugin.ad.base.AdType;
import com.vellaren.sdkplugin.ad.enity.BannerAd;
import com.vellaren.sdkplugin.ad.enity.InsertAd;
import com.vellaren.sdkplugin.ad.enity.NativeCustomIAd;
import com.vellaren.sdkplugin.ad.enity.NativeExpressAd;
import com.vellaren.sdkplugin.ad.enity.NativeIcon;
import com.vellaren.sdkplugin.ad.enity.SplashAd;
import com.vellaren.sdkplugin.ad.enity.VideoAd;
import com.vellaren.sdkplugin.start.GameActivity;
import com.vivo.mobilead.AdPlaceholder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 8 to 14: each ad as the game drives it in a running GameActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * Rebuilt before every test, so views attached by one ad never show up in another test's
     * lookups.
     */
    private GameActivity game;

    @Before
    public void startGame() {
        // setup() runs create, start, resume and visible, so the activity has a window for ads to
        // attach to before the test body runs.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Draining the main looper after showAd lets the callbacks posted by the ad SDK run before
     * anything is asserted; the first banner test calls load and show itself so it can step
     * through the states one task at a time.
     */
    private static void show(AdBase ad) {
        ad.loadAd();
        ad.showAd();
        StartTest.idle();
    }

    /**
     * Searches the whole decor view because different ads attach to different parents
     * (android.R.id.content, bottom containers, frames); the hide tests expect null once no
     * placeholder is attached.
     */
    private AdPlaceholder placeholder() {
        return Views.find(game.getWindow().getDecorView(), AdPlaceholder.class);
    }

    /**
     * The newest AdSdk entry holds the latest request's parameters; get(size - 1) throws
     * IndexOutOfBoundsException if no request was logged.
     */
    private static String lastRequest() {
        List<String> requests = StartTest.logs("AdSdk");
        return requests.get(requests.size() - 1);
    }

    @Test
    public void splashShowsWithItsParamsAndASkipHidesIt() {
        SplashAd ad = new SplashAd("s1", "channel");
        show(ad);
        // SplashOverTime of 3 s arrives as 3000 ms, title and description come from AdConfigure,
        // and the default portrait configuration gives orientation 1.
        assertTrue(lastRequest().contains("fetchTimeout=3000, appTitle=游戏, appDesc=游戏描述, splashOrientation=1"));
        assertEquals(AdState.Show, ad.adState());
        ViewGroup container = (ViewGroup) placeholder().getParent();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The click acts as the skip: the container must hide and empty out, and the ad returns to
        // Null.
        placeholder().performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(AdState.Null, ad.adState());
    }

    @Test
    @Config(qualifiers = "land")
    public void splashEndsOnTimeOverAndOnFailureAndFollowsTheScreen() {
        SplashAd ad = new SplashAd("s1", "channel");
        show(ad);
        assertTrue(lastRequest().contains("splashOrientation=2"));
        ViewGroup container = (ViewGroup) placeholder().getParent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(AdState.Null, ad.adState());

        // The empty id makes the load fail, which also ends in Null.
        SplashAd failing = new SplashAd("", "channel");
        show(failing);
        assertEquals(AdState.Null, failing.adState());
        // Two hide entries show that both the timeout and the failure went through the same hide
        // step.
        assertEquals(2, Collections.frequency(StartTest.logs("SplashAd"), "ShowSplashAd hidden"));
    }

    @Test
    public void bannerShowsInItsBottomContainerOnceReadyAndHideDestroysIt() {
        // A refresh of 5 is not kept, so 15 is sent, and true selects the full-height container
        // with bottom gravity that stays hidden until the ad is ready.
        BannerAd ad = new BannerAd("b1", "channel", true, 5);
        ad.loadAd();
        ad.showAd();
        assertTrue(lastRequest().contains("refreshIntervalSeconds=15"));
        LinearLayout container = (LinearLayout) placeholder().getParent();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        assertEquals(Gravity.BOTTOM, container.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(View.GONE, container.getVisibility());
        // Stepping one task at a time catches the Ready state, in which the container is already
        // visible, before the show callback moves the ad to Show.
        while (ad.adState() == AdState.Null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(AdState.Ready, ad.adState());
        assertEquals(View.VISIBLE, container.getVisibility());
        StartTest.idle();
        assertEquals(AdState.Show, ad.adState());
        // hideAd must both hide the container and destroy the ad view, so no placeholder is left
        // in the window.
        ad.hideAd();
        assertEquals(View.GONE, container.getVisibility());
        assertNull(placeholder());
    }

    @Test
    public void bannerKeepsARefreshInRangeAndOtherwiseUsesAStrip() {
        // With false the banner sits in a strip 170 high instead of a match-parent container; 120
        // is kept as a refresh value while 121 falls back to 15.
        show(new BannerAd("b1", "channel", false, 120));
        assertTrue(lastRequest().contains("refreshIntervalSeconds=120"));
        assertEquals(170, ((View) placeholder().getParent()).getLayoutParams().height);
        show(new BannerAd("b2", "channel", false, 121));
        assertTrue(lastRequest().contains("refreshIntervalSeconds=15"));
    }

    @Test
    public void interstitialShowsTheVideoUnitAndFallsBackToTheImageUnit() {
        // The third argument is the video unit, which is tried before the image unit given first.
        InsertAd ad = new InsertAd("image", "channel", "video");
        show(ad);
        assertEquals("interstitial ad video", placeholder().getText().toString());
        assertSame(game.findViewById(android.R.id.content), placeholder().getParent());
        // Unlike the image interstitial, the shown video interstitial leaves the state at Null.
        assertEquals(AdState.Null, ad.adState());
        // Dismisses the video interstitial before the next ad is shown.
        placeholder().performClick();

        // With an empty video id InsertAd uses the image unit, and that one does reach Show.
        InsertAd fallback = new InsertAd("image", "channel", "");
        show(fallback);
        assertEquals("interstitial ad image", placeholder().getText().toString());
        assertEquals(AdState.Show, fallback.adState());
    }

    @Test
    public void rewardedVideoSendsTheRewardToUnity() {
        VideoAd ad = new VideoAd("v1", "channel");
        show(ad);
        assertEquals(AdState.Show, ad.adState());
        // The reward reaches the game as a UnitySendMessage to SdkManager, which the Unity log tag
        // records.
        assertTrue(StartTest.logs("Unity").contains("UnitySendMessage: SdkManager.OnRewardVideoAdComplete()"));
        placeholder().performClick();
        assertEquals(AdState.Null, ad.adState());
        assertNull(placeholder());
    }

    @Test
    public void rewardedVideoFailureTellsUnityAndToastsOncePerRequest() {
        // The empty id fails the load: the state becomes Error and the game is told through
        // OnRewardVideoAdFailure.
        VideoAd ad = new VideoAd("", "channel");
        show(ad);
        assertEquals(AdState.Error, ad.adState());
        assertTrue(StartTest.logs("Unity").contains("UnitySendMessage: SdkManager.OnRewardVideoAdFailure()"));
        // Exactly one toast for the one failed request.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("暂时没有广告, 请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeExpressAppearsInTheBottomFrameAndHideClearsIt() {
        // Style 0 is reported as NativeBanner; the second test shows style 2 as NativeBig.
        NativeExpressAd ad = new NativeExpressAd("n1", "channel", 0, true);
        assertEquals(AdType.NativeBanner, ad.adType());
        show(ad);
        assertEquals(AdState.Show, ad.adState());
        LinearLayout frame = (LinearLayout) placeholder().getParent();
        // The frame holding the placeholder sits inside a LinearLayout whose vertical gravity is
        // bottom.
        assertEquals(Gravity.BOTTOM, ((LinearLayout) frame.getParent()).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(View.VISIBLE, frame.getVisibility());
        ad.hideAd();
        assertEquals(View.GONE, frame.getVisibility());
        // hideAd hides the frame and removes the ad view from it.
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void nativeExpressStyleCloseAndFailure() {
        assertEquals(AdType.NativeBig, new NativeExpressAd("n1", "channel", 2, true).adType());
        NativeExpressAd ad = new NativeExpressAd("n1", "channel", 0, true);
        show(ad);
        View frame = (View) placeholder().getParent();
        // Clicking closes the ad: the frame hides and the state goes back to Null.
        placeholder().performClick();
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(AdState.Null, ad.adState());
        // An empty id ends in Error and attaches nothing.
        NativeExpressAd failing = new NativeExpressAd("", "channel", 0, true);
        show(failing);
        assertEquals(AdState.Error, failing.adState());
        assertNull(placeholder());
    }

    @Test
    public void floatIconIsDrawnAtItsPlaceAndHideDestroysIt() {
        // 40 and 80 are the icon's x and y.
        NativeIcon ad = new NativeIcon("c1", "channel", 40, 80);
        show(ad);
        assertEquals(AdState.Show, ad.adState());
        // They come back as the placeholder's float coordinates 40f and 80f.
        assertEquals(Arrays.asList(40f, 80f), Arrays.asList(placeholder().getX(), placeholder().getY()));
        ad.hideAd();
        assertNull(placeholder());
    }

    @Test
    public void nativeCustomDoesNothing() {
        // NativeCustomIAd makes no request at all: its state stays Null and nothing is logged
        // under AdSdk.
        NativeCustomIAd ad = new NativeCustomIAd("x1", "channel");
        assertEquals(AdType.NativeCustom, ad.adType());
        show(ad);
        ad.hideAd();
        assertEquals(AdState.Null, ad.adState());
        assertTrue(StartTest.logs("AdSdk").isEmpty());
    }
}
