/*
 * Shows an unlock screen with a video, a rounded cover and texts from SuperConfigJM, and on first
 * use requires the agreement toggle before unlocking. update chooses between two states: with an
 * unlock history, a progress title and button; without one, the tips, the first button text and an
 * unselected button. A super user is reported and the activity finished. unlockVip reruns update
 * after the base class's handling.
 */
package a.b.user.fragment;

import a.b.Cartoon;
import a.b.R;
import a.b.manager.AppManager;
import a.b.net.ApiUser;
import a.b.user.bean.SuperConfigJM;
import a.b.user.ui.UnlockBase;
import a.b.utils.ScreenUtils;
import a.b.utils.ToastUtils;
import a.b.utils.Utils;
import a.c.utils.BaseUtils;
import a.c.utils.DataManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.player.VideoView;

public class UnlockJMFragment extends UnlockBase implements View.OnClickListener {

    @Override
    public int inLayoutId() {
        return R.layout.fragment_unlock_jm;
    }

    @Override
    public void onCreated() {
        showContentView();

        // The close button is shown only in Cartoon's debug mode.
        if (Cartoon.getInstance().isDebug()) {
            findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            findViewById(R.id.btnClose).setOnClickListener(this);
        }

        findViewById(R.id.btnAgreement).setOnClickListener(this);
        findViewById(R.id.btnUnlock).setOnClickListener(this);

        // Rounds the cover's corners by 20 dp, converted to pixels.
        BaseUtils.setViewRadius(findViewById(R.id.cover), ScreenUtils.dip2px(20.0F));

        VideoView videoView = findViewById(R.id.videoView);
        playVideo(videoView, R.raw.style_jm);

        update();
        autoPlayer();
    }


    private void update() {
        if (DataManager.getInstance().isSuperUser()) {
            ApiUser.statusReport("receive_vip", 0.0, 3, null);
            ToastUtils.showToast(Utils.getString().getVipSuccess());
            getActivity().finish();
            return;
        }

        SuperConfigJM config = AppManager.getInstance().getAppConfig().getSuperConfigJm();
        if (DataManager.getInstance().existUnLockHistory()) {
            // For example, a configured 5 and a current 2 put 3 into the sub-title format.
            int countDn = DataManager.getInstance().getVipConfig() - DataManager.getInstance().getVipCurrent();
            ((TextView) findViewById(R.id.title)).setText(String.format(config.getSubTitle(), countDn));

            // INVISIBLE rather than GONE keeps the space of the tips, so the layout does not
            // shift.
            findViewById(R.id.tipsLayout).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.btnUnlock)).setText(String.format(config.getBtn2(), DataManager.getInstance().getVipCurrent(), DataManager.getInstance().getVipConfig()));
            // With a history the button shows progress, for example a current 2 and a configured 5
            // formatted into btn2, and it takes the second background and the selected state.
            findViewById(R.id.btnUnlock).setBackgroundResource(R.mipmap.user_jm_btn_sd2);
            findViewById(R.id.btnUnlock).setSelected(true);
        } else {
            ((TextView) findViewById(R.id.title)).setText(config.getTitle());

            findViewById(R.id.tipsLayout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.subTitle1)).setText(config.getTips1());
            ((TextView) findViewById(R.id.subTitle2)).setText(config.getTips2());
            ((TextView) findViewById(R.id.subTitle3)).setText(config.getTips3());
            ((TextView) findViewById(R.id.btnUnlock)).setText(config.getBtn1());
            // Resets the background and selection so the first-time button matches an unchecked
            // agreement.
            findViewById(R.id.btnUnlock).setBackgroundResource(R.drawable.btn_unlock_jm);
            findViewById(R.id.btnUnlock).setSelected(false);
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
        } else if (viewId == R.id.btnUnlock) {
            ImageView agreement = findViewById(R.id.btnAgreement);
            // A user with a history can unlock without the agreement; otherwise the agreement must
            // be checked, and if it is not, the unlock tips toast is shown instead.
            if (DataManager.getInstance().existUnLockHistory() || agreement.isSelected()) {
                deLock();
                return;
            }

            ToastUtils.showToast(AppManager.getInstance().getAppConfig().getSuperConfigJm().getUnlockTips());
        } else if (viewId == R.id.btnAgreement) {
            ImageView agreement = findViewById(R.id.btnAgreement);
            // Toggles the agreement and copies its state to the unlock button's selected look.
            agreement.setSelected(!agreement.isSelected());
            findViewById(R.id.btnUnlock).setSelected(agreement.isSelected());
        }
    }

}
