/*
 * Shows a centered dialog with a transparent background that offers two reward tasks. Picking one
 * plays a rewarded video through AdSdk, and when the ad closes with a valid result it opens
 * TaskVideoActivity with the chosen button label as the task type. In develop mode the ad is
 * skipped and one reward play is credited at once. The dialog joins the PackageUtils observable in
 * its constructor and leaves it in dismiss(), which also resets the shared RewardTask state. A
 * finished-task notification from that observable closes the dialog.
 */
package a.c.task.view;

import app.main.constance.Constance;
import a.b.R;
import a.b.net.ApiUser;
import a.b.user.UserManager;
import a.b.user.bean.TipsData;
import a.b.utils.ToastUtils;
import a.c.adv.AdSdk;
import a.c.adv.help.Result;
import a.c.adv.listener.OnAdvListener;
import a.c.bean.TaskConfig;
import a.c.help.BaseObserver;
import a.c.task.RewardTask;
import a.c.utils.BaseUtils;
import a.b.utils.ScreenUtils;
import a.b.utils.Utils;
import a.c.utils.DataManager;
import a.c.utils.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.anythink.core.api.ATAdInfo;

import java.util.Observable;
import java.util.Observer;

public class TaskDialog extends AppCompatDialog implements View.OnClickListener, Observer {

    /**
     * Created lazily by getHandler(). It holds the delayed ad-click runnable, so dismiss() and an
     * install notification can cancel it.
     */
    private Handler mHandler;

    /**
     * Registers with PackageUtils here, so a constructed dialog is only removed from the observer
     * list when dismiss() runs.
     */
    public TaskDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_task);
        PackageUtils.getInstance().addObserver(this);
        setDialogWidth();
    }

    private Handler getHandler() {
        if (null == mHandler) {
            // Bound to the calling thread's looper, so posted runnables run on that same thread.
            mHandler = new Handler(Looper.myLooper());
        }
        return mHandler;
    }

    /**
     * Splits the comma-separated sub-tab text, so "a,b,c,d" gives four entries for the four step
     * labels in show(). Any throwable, such as from a null input, yields null.
     */
    private String[] getSubTabs(String sub) {
        try {
            return sub.split(",");
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Width is the screen width minus 52dp. For example, 1080px at density 3 gives 1080 − 156 =
     * 924px. Height wraps the content and gravity centers the dialog.
     */
    private int setDialogWidth() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics(); // 获取屏幕尺寸
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE); // 获取屏幕信息
        windowManager.getDefaultDisplay().getMetrics(displayMetrics); // 获取屏幕信息
        // The transparent window background lets the rounded root view set in show() define the
        // visible shape.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int width = ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(52);
        lp.width = width;
        lp.gravity = Gravity.CENTER;
        return width;
    }

    /**
     * type is a button label. It is formatted into the success toast and the online tip text, and
     * passed as the "type" extra to TaskVideoActivity.
     */
    private void takeTask(String type) {
        if (PackageUtils.getInstance().isDevelop()) {
            // Develop mode credits a reward play and closes without requesting any ad.
            DataManager.getInstance().addRewardPlay();
            dismiss();
            ToastUtils.showToast(String.format(RewardTask.getInstance().getTaskConfig().getTaskSuccess(), type));
        } else {
            // Report code 2 is sent just before the video request; TaskVideoActivity sends the
            // same code before its own ad request.
            ApiUser.statusReport(Constance.EVENT_CPM, 0.0, 2, null);
            AdSdk.showVideo(getContext(), false, new OnAdvListener() {

                @Override
                public void onShow(ATAdInfo info, Activity activity) {
                    TipsData tipsData = UserManager.getInstance().getOnLineTips();
                    if (tipsData.isValidTask()) {
                        ToastUtils.showVideoToast(activity, String.format(tipsData.getTask().getTxt(), type));
                    }
                    // Stores the network firm id on RewardTask one second after the ad shows. This
                    // is a new Handler, not mHandler, so dismiss() does not cancel it.
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RewardTask.getInstance().setNetworkFirmType(info.getNetworkFirmId());
                        }
                    }, 1000);
                }

                @Override
                public void onCLick() {
                    // After TRY_APP_TIME seconds (15 × 1000 = 15000 ms) this sets the H5-ad flag
                    // that TaskVideoActivity.checkedStatus() reads. It is posted on mHandler so
                    // dismiss() or an install notification can cancel it.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RewardTask.getInstance().setPlayerH5Ad(true);
                        }
                    }, TaskVideoActivity.TRY_APP_TIME * 1000L);
                }

                @Override
                public void onClosure(Result result) {
                    // Only a valid closure result moves on to the step screen; otherwise the
                    // dialog stays as it is.
                    if (result.isValid()) {
                        Intent intent = new Intent(getContext(), TaskVideoActivity.class);
                        intent.putExtra("type", type);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }


    @Override
    public void dismiss() {
        // Cancels pending callbacks, leaves the observer list and resets RewardTask. show() also
        // resets, so each opening starts from a fresh task state.
        super.dismiss();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        PackageUtils.getInstance().removeObserver(this);
        RewardTask.getInstance().reset();
    }

    @Override
    public void onClick(View v) {
        // Each task button passes its own TaskConfig label as the task type.
        switch (v.getId()) {
            case R.id.task_closed:
                dismiss();
                break;
            case R.id.btn_deLocker1:
                takeTask(RewardTask.getInstance().getTaskConfig().getTaskBtnLeft());
                break;
            case R.id.btn_deLocker2:
                takeTask(RewardTask.getInstance().getTaskConfig().getTaskBtnRight());
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        RewardTask.getInstance().reset();
        View closedView = findViewById(R.id.task_closed);
        closedView.setOnClickListener(this);
        // The close button is shown only when RewardTask.isClosed() returns true.
        closedView.setVisibility(RewardTask.getInstance().isClosed() ? View.VISIBLE : View.GONE);

        BaseUtils.setViewRadius(findViewById(R.id.task_root), ScreenUtils.dip2px(6));
        TextView btnTextLeft = findViewById(R.id.btn_deLocker1);
        TextView btnTextRight = findViewById(R.id.btn_deLocker2);

        btnTextLeft.setOnClickListener(this);
        btnTextRight.setOnClickListener(this);

        TaskConfig taskConfig = RewardTask.getInstance().getTaskConfig();
        ((TextView) findViewById(R.id.task_title)).setText(taskConfig.getTitle());

        ((TextView) findViewById(R.id.task_tips)).setText(Utils.htmlText(taskConfig.getTips()));

        btnTextLeft.setText(taskConfig.getTaskBtnLeft());
        btnTextRight.setText(taskConfig.getTaskBtnRight());

        // The sub-tab text must split into at least four entries; indices 0 to 3 fill the four
        // step labels below.
        String[] subs = getSubTabs(taskConfig.getSubTab());

        ((TextView) findViewById(R.id.task_step1)).setText(subs[0]);

        ((TextView) findViewById(R.id.task_step2)).setText(subs[1]);

        ((TextView) findViewById(R.id.task_step3)).setText(subs[2]);

        ((TextView) findViewById(R.id.task_step4)).setText(subs[3]);
        // Report code 1 is sent each time the dialog is shown.
        ApiUser.statusReport(Constance.EVENT_CPM, 0.0, 1, null);
    }

    @Override
    public void update(Observable o, Object action) {
        // Only String actions from a BaseObserver source are handled; anything else is ignored.
        if (o instanceof BaseObserver && null != action && (action instanceof String)) {
            String hint = (String) action;
            // TaskVideoActivity.finish() publishes this notification for a completed task, and the
            // dialog closes if it is still showing.
            if (RewardTask.OBS_TASK_FINISHED.equals(hint)) {
                if (isShowing()) {
                    dismiss();
                }
            } else if (RewardTask.OBS_TASK_INSTALL.equals(hint)) {
                // An install notification cancels the pending runnable, so the H5-ad flag is not
                // set after an install is reported.
                if (null != mHandler) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.removeMessages(0);
                }
            }
        }
    }
}
