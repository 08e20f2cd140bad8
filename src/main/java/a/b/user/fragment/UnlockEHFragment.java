/*
 * Shows an unlock screen with texts from SuperConfigEH and an unlock panel that appears either
 * when an unlock history exists or after a tap on the navigation button or the cover. For a super
 * user, update shows the success toast and closes the activity. Otherwise, when a history exists,
 * it shows the panel with a remaining count. unlockVip reruns update after the base class's
 * handling, and the unlock button calls deLock.
 */
package a.b.user.fragment;

import a.b.Cartoon;
import a.b.R;
import app.main.constance.Constance;
import a.b.manager.AppManager;
import a.b.net.ApiUser;
import a.b.user.bean.SuperConfigEH;
import a.b.user.ui.UnlockBase;
import a.b.utils.ToastUtils;
import a.c.utils.DataManager;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class UnlockEHFragment extends UnlockBase implements View.OnClickListener {

    @Override
    public int inLayoutId() {
        return R.layout.fragment_unlock_eh;
    }

    @Override
    public void onCreated() {
        showContentView();

        // The close button is shown only in Cartoon's debug mode.
        if (Cartoon.getInstance().isDebug()) {
            findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            findViewById(R.id.btnClose).setOnClickListener(this);
        }

        findViewById(R.id.btnUnlock).setOnClickListener(this);
        findViewById(R.id.btnNavigation).setOnClickListener(this);
        findViewById(R.id.cover).setOnClickListener(this);
        ((TextView) findViewById(R.id.btnUnlock)).setText(AppManager.getInstance().getAppConfig().getSuperConfigEh().getBtn1());

        // Consuming every touch stops the scroll view from being scrolled by hand.
        findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        update();
        autoPlayer();
    }


    private void update() {
        if (DataManager.getInstance().isSuperUser()) {
            ApiUser.statusReport(Constance.EVENT_VIP, 0.0, 3, null);
            ToastUtils.showToast(AppManager.getInstance().getAppConfig().getSuperConfigEh().getSuccess());
            getActivity().finish();
            return;
        }

        SuperConfigEH config = AppManager.getInstance().getAppConfig().getSuperConfigEh();
        // With no history, the panel and title stay as laid out until a tap reveals them.
        if (DataManager.getInstance().existUnLockHistory()) {
            findViewById(R.id.unlock).setVisibility(View.VISIBLE);
            // For example, a configured 5 and a current 2 put 3 into the sub-title format.
            int countDn = DataManager.getInstance().getVipConfig() - DataManager.getInstance().getVipCurrent();
            ((TextView) findViewById(R.id.title)).setText(String.format(config.getSubTitle(), countDn));
        }
    }


    @Override
    public void unlockVip() {
        super.unlockVip();
        update();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnClose) {
            getActivity().finish();
        } else if (viewId == R.id.btnNavigation || viewId == R.id.cover) {
            // Shows the panel with the plain title and no count; this also replaces a count title
            // that update may have set.
            findViewById(R.id.unlock).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.title)).setText(AppManager.getInstance().getAppConfig().getSuperConfigEh().getTitle());
        } else if (viewId == R.id.btnUnlock) {
            deLock();
        }
    }
}
