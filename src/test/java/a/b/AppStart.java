package a.b;

import a.b.net.HostManager;
import a.b.user.UserManager;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as its host runs it (not part of the default test set; run it by name, see README):
 * launches the manifest's launcher activity in the real Application, grants the permission prompt, follows
 * every activity it starts until MainActivity, and prints each screen's visible texts with a screenshot
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = AppDriver.launcherIntent();
        int screen = 1;
        while (intent != null) {
            Activity activity = AppDriver.start(intent);
            AppDriver.grantPermissions(activity);
            boolean main = activity.getClass().getSimpleName().equals("MainActivity");
            Intent next = main ? null : AppDriver.waitForStart(activity, 15000);
            if (main) {
                AppDriver.run(3000);
                System.out.println(HostManager.getInstance().isAvailable()
                        ? "logged in through " + HostManager.getInstance().getHostUrl() + " as ID:" + UserManager.getInstance().getUserid()
                        : "offline (no API host answered), ID:" + UserManager.getInstance().getUserid());
            }
            print(activity, screen++);
            intent = next;
        }
    }

    private static void print(Activity activity, int screen) throws Exception {
        File file = new File("target/screens", String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        AppDriver.screenshot(activity, file);
        System.out.println("=== screen " + screen + ": " + activity.getClass().getName());
        for (String text : AppDriver.visibleTexts(activity)) {
            System.out.println("  " + text);
        }
        System.out.println("  (screenshot: " + file.getPath() + ")");
    }
}
