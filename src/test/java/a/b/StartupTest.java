/*
 * With only AppDriver.reset and no server, launches from the launcher intent, checks the splash is
 * FullActivity, grants permissions and waits up to 15 s for it to start MainActivity. It then
 * starts that screen, runs 1.5 s, and checks the adapter's item kinds and two visible titles.
 */
package a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a.b.index.adapter.CartoonIndexAdapter;
import a.b.index.view.MainActivity;
import a.b.net.HostManager;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Offline: no API host answers, so the app starts with the offline config and shows the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    @Test
    public void launcherReachesMainWithHomeRowsWhenNoHostAnswers() throws Exception {
        Activity splash = AppDriver.start(AppDriver.launcherIntent());
        assertTrue(splash instanceof FullActivity);
        AppDriver.grantPermissions(splash);

        Intent next = AppDriver.waitForStart(splash, 15000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // No host available confirms the start went the offline way.
        assertFalse(HostManager.getInstance().isAvailable());

        Activity main = AppDriver.start(next);
        // 1.5 s covers the offline index load before rows and texts are read.
        AppDriver.run(1500);
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        CartoonIndexAdapter adapter = (CartoonIndexAdapter) rows.getAdapter();
        // banner row, bx row, then the data's sections of kinds 1, 2 and 3
        assertEquals(List.of(7, 8, 1, 2, 3), adapter.getData().stream().map(item -> item.getItemType()).toList());
        List<String> texts = AppDriver.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("编辑推荐") && texts.contains("星河旅店"));
    }
}
