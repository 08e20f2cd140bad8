/*
 * Drives the rewarded-video flow end to end under Robolectric, from AdSdk.showVideo through the
 * VideoActivity to the ad screen it opens and back to the caller's OnAdvListener. setUp resets
 * AppDriver, builds a plain host activity, repeats the app's startup and caches a video. showVideo
 * registers a listener that only stores its Result in mResult, so each test reads the outcome
 * after advancing the looper with AppDriver.run. The static helpers launch, adScreen, watch, texts
 * and click are shared with the other test classes. Order matters in every test: the ad screen
 * must be launched before time runs, and close must be tapped before the result is checked.
 */
package a.b.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a.b.AppDriver;
import a.b.R;
import a.b.manager.AppManager;
import a.b.user.UserManager;
import a.b.utils.DataCache;
import a.c.adv.AdSdk;
import a.c.adv.help.Result;
import a.c.adv.listener.OnAdvListener;
import a.c.adv.widgets.VideoActivity;
import a.c.utils.CacheUtils;
import a.c.utils.DataManager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A rewarded video through AdSdk.showVideo, VideoActivity and the ad stand-in's placeholder ad screen. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    /**
     * One-element array so the anonymous listener can hand its Result back to the test; it stays
     * null until onClosure runs, which the online-closed test relies on.
     */
    private final Result[] mResult = new Result[1];
    private Activity mHost;

    @Before
    public void setUp() throws Exception {
        // Runs first, so startApp and cacheVideo act on AppDriver's reset state rather than on
        // anything a previous test left.
        AppDriver.reset();
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        startApp();
        AdSdk.cacheVideo(mHost);
    }

    /** What FullActivity does before any video: ad SDK init, the app's config, the offline login. */
    static void startApp() {
        AdSdk.initAdSdk(org.robolectric.RuntimeEnvironment.getApplication());
        AppManager.getInstance().setAppConfig(DataCache.getConfig());
        UserManager.getInstance().createOffConfig();
    }

    /** Starts an activity the app asked for, resumed, keeping its controller for later lifecycle steps. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        // The intent must name an explicit component, since only its class name is used; the type
        // parameter is erased, hence the unchecked suppression.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Robolectric's setup() takes the activity through create, start, postCreate, resume and
        // visible, so callers get a resumed screen.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Opens the ad SDK's placeholder ad screen the video screen started once its ad loaded, as the system does. */
    public static ActivityController<? extends Activity> adScreen(Activity video) throws Exception {
        Intent intent = AppDriver.waitForStart(video, 1000);
        assertEquals(ATRewardVideoAdActivity.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    /**
     * Opens the VideoActivity the screen asked for and its ad, lets the placeholder ad play for the given looper
     * time, taps its close button and lets the caller's result run; the finished screens are destroyed, as the
     * system does.
     */
    public static void watch(Activity from, long millis) throws Exception {
        Intent intent = AppDriver.waitForStart(from, 1000);
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> video = launch(intent);
        ActivityController<? extends Activity> ad = adScreen(video.get());
        // The looper time decides the outcome: the tests pass 3500 (or 3000) for a full play with
        // a valid result and 1000 or 1500 for an early close with an invalid one.
        AppDriver.run(millis);
        click(ad.get().getWindow().getDecorView(), "关闭");
        // 700 ms lets the close and the finish of both screens run before they are checked.
        AppDriver.run(700);
        assertTrue(ad.get().isFinishing() && video.get().isFinishing());
        // Robolectric does not destroy finishing activities on its own, so the controllers do it,
        // the ad screen first, then the video screen that started it.
        ad.pause().stop().destroy();
        video.pause().stop().destroy();
    }

    /**
     * Walks the tree depth first, parent before children, adding the text of every TextView with
     * no visibility check; it returns the list it was given, so callers can pass a new list
     * inline.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so for a leaf view the loop never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Clicks every TextView whose whole text equals the given text, not only the first, and keeps
     * descending after a click; contentEquals compares characters, so styled text matches too.
     */
    public static void click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            click(((ViewGroup) root).getChildAt(i), text);
        }
    }

    private Activity showVideo() throws Exception {
        AdSdk.showVideo(mHost, new OnAdvListener() {
            @Override
            public void onClosure(Result result) {
                mResult[0] = result;
            }
        });
        // Starts the screen the host asked for within 1000 ms; the 300 ms run lets the video
        // screen request its ad before adScreen looks for the next start.
        Activity video = AppDriver.start(AppDriver.waitForStart(mHost, 1000));
        AppDriver.run(300);
        return video;
    }

    private static int videoCount() {
        // Missing key reads as 0, so a fresh cache gives 0 here.
        return CacheUtils.getInstance().getInt("video_count", 0);
    }

    @Test
    public void fullPlayGivesValidResultAndCountsTheRewardPlay() throws Exception {
        Activity video = showVideo();
        Activity ad = adScreen(video).get();
        // play start is reported at once, the reward only after the play time
        assertEquals(1, videoCount());
        assertEquals(0, DataManager.getInstance().getTotalPlayCount());

        // 3000 ms passes the play time; after close, the play count goes from 0 to 1 while
        // video_count stays at 1, so a full play adds to the total only once.
        AppDriver.run(3000);
        click(ad.getWindow().getDecorView(), "关闭");
        AppDriver.run(200);

        assertTrue(ad.isFinishing());
        assertTrue(video.isFinishing());
        assertTrue(mResult[0].isValid());
        assertEquals(1, DataManager.getInstance().getTotalPlayCount());
        assertEquals(1, videoCount());
    }

    @Test
    public void closingBeforeTheRewardGivesAnInvalidResult() throws Exception {
        Activity video = showVideo();
        Activity ad = adScreen(video).get();
        AppDriver.run(1500);
        click(ad.getWindow().getDecorView(), "关闭");
        // 1500 ms falls short of the play time, so the result is invalid with price 0; the 3000 ms
        // after the close shows no reward arrives late.
        AppDriver.run(3000);

        assertTrue(video.isFinishing());
        assertFalse(mResult[0].isValid());
        assertEquals(0, mResult[0].getPrice(), 0);
    }

    @Test
    public void adsClosedOnlineShowTheErrorAndCloseGivesAnInvalidResultWithIt() throws Exception {
        // With close_ad "1" the video screen starts no ad screen within 300 ms, shows the error
        // text and its close button, and sends no result until that button is tapped.
        UserManager.getInstance().getOnLineConfig().setClose_ad("1");
        Activity video = showVideo();

        assertNull(AppDriver.waitForStart(video, 300));
        assertTrue(AppDriver.visibleTexts(video).contains("不支持"));
        View close = video.findViewById(R.id.video_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNull(mResult[0]);

        close.performClick();
        assertTrue(video.isFinishing());
        assertNotNull(mResult[0]);
        assertFalse(mResult[0].isValid());
        assertEquals("不支持", mResult[0].getError());
        assertEquals(0, DataManager.getInstance().getTotalPlayCount());
    }
}
