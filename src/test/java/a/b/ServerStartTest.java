/*
 * Starts ApiServer on port 18080 for each test, serving a temp copy of
 * stubs/server/app_config.json that configure rewrites. It then runs the splash from the launcher
 * until it starts MainActivity. The tests check that the app's user id equals the server's record
 * for this device, that a spoiled signature leaves no server user and an offline id, that
 * startup_page_conf picks the splash cover, and that a status report answered with limit_ad 1
 * turns ads off. tearDown stops the server and deletes the temp file.
 */
package a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.b.https.request.OkClient;
import a.b.index.view.MainActivity;
import a.b.net.ApiUser;
import a.b.net.HostManager;
import a.b.user.UserManager;
import a.b.utils.DeviceUtils;
import a.c.adv.AdSdk;
import a.c.utils.DataManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stub.server.ApiServer;

/** The start-up chain through the API server stand-in on the host the app's data names. */
@RunWith(RobolectricTestRunner.class)
public class ServerStartTest {

    private ApiServer server;
    private Path settings;

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        // The default settings are written before the server starts, so its first request already
        // reads a complete file.
        settings = Files.createTempFile("app_config", ".json");
        configure("", "0");
        server = ApiServer.start(18080, settings);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Files.deleteIfExists(settings);
    }

    private void configure(String startupPage, String limitAd) throws Exception {
        // The base file is read fresh on each call, so changes never stack: configure image after
        // video1 starts again from the base text.
        String base = new String(Files.readAllBytes(new File("stubs/server/app_config.json").toPath()), StandardCharsets.UTF_8);
        // Each replace needs the exact key, spacing and default value of the base file; if the
        // text differs, that setting is written unchanged.
        Files.write(settings, base.replace("\"startup_page_conf\": \"\"", "\"startup_page_conf\": \"" + startupPage + "\"")
                .replace("\"limit_ad\": \"0\"", "\"limit_ad\": \"" + limitAd + "\"").getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the splash from the launcher until it starts the next screen; returns the splash. */
    private Activity startSplash() throws Exception {
        Activity splash = AppDriver.start(AppDriver.launcherIntent());
        AppDriver.grantPermissions(splash);
        // The splash gets up to 15000 ms to start its next screen, and the test fails unless that
        // screen is MainActivity.
        Intent next = AppDriver.waitForStart(splash, 15000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return splash;
    }

    @Test
    public void loginThroughServerReachesMainWithTheServersUser() throws Exception {
        Activity splash = startSplash();
        assertTrue(HostManager.getInstance().isAvailable());
        ApiServer.User user = server.user(DeviceUtils.getDeviceId());
        assertEquals(user.userid, UserManager.getInstance().getUserid());

        Activity main = AppDriver.start(new Intent(splash, MainActivity.class));
        main.findViewById(R.id.navigation_mine).performClick();
        // Half a second lets the mine page bind the user before its id view is read.
        AppDriver.run(500);
        assertEquals("ID:" + user.userid, ((TextView) main.findViewById(R.id.user_id)).getText().toString());
    }

    @Test
    public void wrongSignatureIsRefusedAndTheAppStartsOffline() throws Exception {
        // every request the app sends is signed, then its signature is spoiled on the way out
        OkHttpClient.Builder builder = ReflectionHelpers.getField(OkClient.getClient(), "mBuilder");
        builder.addNetworkInterceptor(chain -> {
            FormBody form = (FormBody) chain.request().body();
            FormBody.Builder spoiled = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // Names, order and every other value stay as sent; only the signature field's
                // value is swapped.
                spoiled.add(form.name(i), form.name(i).equals("signature") ? "0000000000000000" : form.value(i));
            }
            return chain.proceed(chain.request().newBuilder().post(spoiled.build()).build());
        });
        startSplash();
        // The server records no user for this device, and the app's id is DataManager's local one.
        assertEquals(null, server.user(DeviceUtils.getDeviceId()));
        assertEquals(DataManager.getInstance().getUserid(), UserManager.getInstance().getUserid());
    }

    @Test
    public void splashCoverFollowsTheStartupPageStyle() throws Exception {
        configure("video1", "0");
        Activity splash = startSplash();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.videoView).getVisibility());
        assertEquals(R.mipmap.start_logo1, shadowOf(((ImageView) splash.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        // Reset between runs so each splash starts from a cleared app state before the next style
        // is written.
        AppDriver.reset();
        configure("image", "0");
        splash = startSplash();
        assertEquals(R.mipmap.start_bg, shadowOf(((ImageView) splash.findViewById(R.id.splash)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, splash.findViewById(R.id.videoView).getVisibility());

        AppDriver.reset();
        configure("eh1", "0");
        splash = startSplash();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ehLayout).getVisibility());
        assertEquals(R.mipmap.eh1, shadowOf(((ImageView) splash.findViewById(R.id.ehBg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reportAnsweredWithLimitAdTurnsTheAdsOff() throws Exception {
        // The model is set before startup so the report built later carries it in sys_version.
        ShadowBuild.setModel("Note 8+");
        startSplash();
        assertTrue(AdSdk.isSupport());
        // limit_ad is switched to 1 only after startup, so ads are still on and only the report's
        // answer can turn them off.
        configure("", "1");
        ApiUser.statusReport("receive_vip", 0, 1, null);
        // Polls at most 50 times 100 ms, 5 s in all, stopping as soon as ads are off.
        for (int i = 0; i < 50 && AdSdk.isSupport(); i++) {
            AppDriver.run(100);
        }
        assertFalse(AdSdk.isSupport());
        assertEquals("receive_vip", server.events().get(server.events().size() - 1).get("event_name"));
        // sys_version joins brand, model and release with single spaces.
        assertEquals(Build.BRAND + " Note 8+ " + Build.VERSION.RELEASE, server.events().get(server.events().size() - 1).get("sys_version"));
    }
}
