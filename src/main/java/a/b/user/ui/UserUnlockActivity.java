/*
 * Hosts one unlock fragment in frame_layout, chosen by where the online unlock_vip_conf string
 * sits in the app config's unlock style list. A super user is sent away at once in onCreate. While
 * resumed, the activity marks VipTaskHandler as showing, and finish clears that flag. Back presses
 * are ignored, so the screen closes only through finish calls, such as those made by the
 * fragments.
 */
package a.b.user.ui;

import a.b.R;
import app.main.base.BaseActivity;
import app.main.constance.Constance;
import a.b.manager.AppManager;
import a.b.manager.VipTaskHandler;
import a.b.net.ApiUser;
import a.b.user.UserManager;
import a.b.user.fragment.Unlock1Fragment;
import a.b.user.fragment.Unlock2Fragment;
import a.b.user.fragment.Unlock3Fragment;
import a.b.user.fragment.Unlock4Fragment;
import a.b.user.fragment.UnlockEHFragment;
import a.b.user.fragment.UnlockJMFragment;
import a.b.user.fragment.UnlockWaFragment;
import a.c.utils.DataManager;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 增加vip
 */
public class UserUnlockActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing before setContentView means a super user never sees the layout, and the return
        // also skips the VipTaskHandler reset.
        if (DataManager.getInstance().isSuperUser()) {
            finish();
            return;
        }
        VipTaskHandler.getInstance().reset();
        useFullScreenStatusBar();
        setContentView(R.layout.activity_super_user);
    }

    /**
     * unlock_vip_conf picks the fragment by its position in getUnlockStyle: 0 Unlock2, 1 Unlock3,
     * 2 Wa, 3 JM, 4 Unlock4, 5 EH. An empty value or -1 falls back to Unlock1.
     */
    @Override
    public void onCreated() {
        // Each branch adds a new fragment with no tag and no back stack entry.
        String conf = UserManager.getInstance().getOnLineConfig().getUnlock_vip_conf();
        if (TextUtils.isEmpty(conf)) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new Unlock1Fragment()).commit();
        } else {
            int index = AppManager.getInstance().getAppConfig().getUnlockStyle().indexOf(conf);
            if (index == 0) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new Unlock2Fragment()).commit();
            } else if (index == 1) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new Unlock3Fragment()).commit();
            } else if (index == 2) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new UnlockWaFragment()).commit();
            } else if (index == 3) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new UnlockJMFragment()).commit();
            } else if (index == 4) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new Unlock4Fragment()).commit();
            } else if (index == 5) {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new UnlockEHFragment()).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new Unlock1Fragment()).commit();
            }
        }
        // 展示效果
        ApiUser.statusReport(Constance.EVENT_VIP, 0, 1, null);
    }

    @Override
    public void finish() {
        super.finish();
        // Every path that closes the screen goes through here, so the showing flag set in onResume
        // is always cleared.
        VipTaskHandler.getInstance().setIsShowVip(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is set again on each resume, including a return from the rewarded video.
        VipTaskHandler.getInstance().setIsShowVip(true);
    }

    @Override
    public void onBackPressed() {

    }
}
