package a.b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as its host does: starts activities, answers the permission prompt, lets the main looper and
 * the app's background threads run, and follows the activities each screen starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Classes whose static state (singletons, caches, flags) lives on from one test to the next in a sandbox.
     * AppManager and PackageUtils are left out: the Application's onCreate sets them up again for each test.
     */
    private static final String[] STATEFUL = {
        "a.b.net.HostManager", "a.b.user.UserManager", "a.b.manager.VipTaskHandler",
        "a.b.https.request.OkClient", "a.c.utils.DataManager", "a.c.task.RewardTask",
        "a.b.utils.DataCache", "a.b.index.CartoonData", "a.c.adv.AdSdk", "a.c.adv.help.AdHelp",
        "a.c.adv.help.VideoHelp", "a.c.adv.help.InsertHelp", "a.c.adv.help.ExpressHelp", "a.c.adv.help.SplashHelp",
        "com.anythink.core.api.ATSDK",
    };

    /**
     * Clears the static state the app keeps between launches in one process, as a new process would have it;
     * each test calls it first, so no test sees another's singletons.
     */
    public static void reset() throws Exception {
        for (String name : STATEFUL) {
            for (java.lang.reflect.Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(mod) && !java.lang.reflect.Modifier.isFinal(mod)) {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    field.set(null, type == boolean.class ? false : type == int.class ? 0 : type.isPrimitive() ? field.get(null) : null);
                }
            }
        }
    }

    /** Runs the main looper in 100 ms steps of clock time for about the given time, letting real threads work. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs until the activity starts another one (or the time is up); returns its intent or null. */
    public static Intent waitForStart(Activity activity, long millis) {
        for (long t = 0; t < millis; t += 100) {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                return shadowOf(activity).getNextStartedActivity();
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            sleep(20);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity the intent names, resumed and visible. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Answers the activity's permission prompt, if it shows one, as a user who grants it. */
    public static void grantPermissions(Activity activity) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
        if (asked == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.intent.getAction())) {
            return;
        }
        shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(activity.getApplication()).grantPermissions(names);
        activity.onRequestPermissionsResult(asked.requestCode, names, new int[names.length]);
    }

    /** The texts of every TextView shown on screen in the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The launcher activity's intent, as the host's launcher finds it in the manifest. */
    public static Intent launcherIntent() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
}
