/*
 * Runs a full-screen three-step task: watch a rewarded video, install the advertised app, then use
 * it for TRY_APP_TIME seconds. On each onResume(), checkedStatus() recomputes progress from
 * RewardTask and PackageUtils state, and updateStep() redraws it. Reaching step 3 credits one
 * reward play through reportSuccess() and finishes. Tapping a step calls playerVideo(), which acts
 * on the current step by crediting, launching the installed app, installing a downloaded apk or
 * showing another ad. A completed finish() shows the success toast and publishes
 * OBS_TASK_FINISHED, which dismisses TaskDialog. onDestroy() resets RewardTask and unregisters.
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
import a.b.utils.ScreenUtils;
import a.b.utils.Utils;
import a.c.utils.DataManager;
import a.b.utils.Logger;
import a.c.utils.PackageUtils;
import a.c.widget.GifImageView;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class TaskVideoActivity extends AppCompatActivity implements Observer, View.OnClickListener {
    /**
     * Time in seconds. It is the minimum trial time in checkedStatus() and, multiplied by 1000,
     * the delay before the H5-ad flag is set.
     */
    public static final int TRY_APP_TIME = 15;

    private String type;
    private Handler mHandler;
    /**
     * checkedStatus() returns values from 0 to 3, and a step equal to this value marks the task
     * finished.
     */
    private int MAX_STEP = 3;
    /**
     * Only assigned in this initializer, so checkedStatus() falls back to step 1 rather than 0.
     */
    private boolean isPlayVideo = true;
    /**
     * Set once a reward play has been credited. updateStep(), playerVideo() and close() check it
     * before crediting.
     */
    private boolean isReport = false;
    /**
     * Set by updateStep() when the step equals MAX_STEP. After that, onResume() stops rechecking,
     * and finish() shows the toast and publishes OBS_TASK_FINISHED.
     */
    private boolean isFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_video);
        // Falls back to the left button label when the activity is started without a "type" extra.
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = RewardTask.getInstance().getTaskConfig().getTaskBtnLeft();
        }
        // From Lollipop on, content is laid out under a transparent status bar. The status_bar
        // view below is sized to the status bar height to keep content clear of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        PackageUtils.getInstance().addObserver(this);
        // Clears any task package recorded before this screen opened.
        RewardTask.getInstance().setTaskPackage(null);

        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getApplicationContext());

        findViewById(R.id.step1).setOnClickListener(this);
        findViewById(R.id.step2).setOnClickListener(this);
        findViewById(R.id.step3).setOnClickListener(this);
        findViewById(R.id.btn_status).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.btn_back)).setColorFilter(Color.WHITE);

        // The detail description is formatted with MAX_STEP first and type second, for example 3
        // and the button label.
        TaskConfig taskConfig = RewardTask.getInstance().getTaskConfig();

        ((TextView) findViewById(R.id.tv_title)).setText(String.format(taskConfig.getTaskTitle(), type));
        ((TextView) findViewById(R.id.title)).setText(taskConfig.getTaskSubTitle());

        ((TextView) findViewById(R.id.tv_step)).setText(String.format(taskConfig.getTaskDetailDesc(), MAX_STEP, type));

        ((TextView) findViewById(R.id.tvStep1)).setText(taskConfig.getTaskDetailStep1());
        ((TextView) findViewById(R.id.tvStep2)).setText(taskConfig.getTaskDetailStep2());
        ((TextView) findViewById(R.id.tvStep3)).setText(taskConfig.getTaskDetailStep3());
    }


    private Handler getHandler() {
        if (null == mHandler) {
            mHandler = new Handler(Looper.myLooper());
        }
        return mHandler;
    }

    /**
     * Checks in priority order. It returns 3 when a package is recorded and the back-time seconds
     * reach TRY_APP_TIME. It returns 2 when a package is recorded, or when the downloaded apk's
     * package is installed. It returns 3 when no apk exists and the H5-ad flag is set. Otherwise
     * it returns 1 when isPlayVideo is set, else 0.
     */
    private int checkedStatus() {
        String lastPackage = RewardTask.getInstance().getLastPackageName();
        File file = RewardTask.getInstance().existDownloadApk();

        int second = PackageUtils.getInstance().getBackTimeSecond();

        boolean isPlayH5Video = RewardTask.getInstance().isPlayerH5Ad();

        Logger.d("checkedStatus-->lastPackageName:" + lastPackage + ",file:" + file + ",second:" + second + ",isPlayH5Video:" + isPlayH5Video);
        // Example: a recorded package with 8 seconds reports codes 5 and then 4, and returns 2.
        // With 15 seconds it reports codes 5 and 6, and returns 3.
        if (!TextUtils.isEmpty(lastPackage) && second >= TaskVideoActivity.TRY_APP_TIME) {
            Logger.d("checkedStatus-->已体验20秒");
            ApiUser.statusReport(Constance.EVENT_CPM, 0.0, 5, null);
            ApiUser.statusReport(Constance.EVENT_CPM, 0.0, 6, null);
            return 3;
        } else if (!TextUtils.isEmpty(lastPackage) && second > 0) {
            Logger.d("checkedStatus-->已安装已打开应用");
            ApiUser.statusReport(Constance.EVENT_CPM, 0.0, 5, null);
        }

        if (!TextUtils.isEmpty(lastPackage)) {
            Logger.d("checkedStatus-->已安装广告应用");
            ApiUser.statusReport(Constance.EVENT_CPM, 0.0, 4, null);
            return 2;
        } else if (isPlayVideo && null == file && isPlayH5Video) {
            Logger.d("checkedStatus-->已体验可能无需下载的广告20秒");
            ApiUser.statusReport(Constance.EVENT_CPM, 0.0, 6, null);
            return 3;
        }
        // Used when the install was not recorded. An installed apk package is saved as
        // lastPackageName, so later checks take the earlier branch.
        String packName = RewardTask.getInstance().getPackageByFile(file);
        if (!TextUtils.isEmpty(packName) && Utils.isInstallApk(packName)) {
            RewardTask.getInstance().setLastPackageName(packName);
            Logger.d("checkedStatus-->广播未监听到安装结果，手动处理已安装状态");
            ApiUser.statusReport(Constance.EVENT_CPM, 0.0, 4, null);
            return 2;
        }
        if (isPlayVideo) {
            Logger.d("checkedStatus-->已播放广告");
            return 1;
        }
        Logger.d("checkedStatus-->啥也没干");
        return 0;
    }

    /**
     * Passing -1 computes the step with checkedStatus(); any other value is drawn as given. Values
     * outside 1 to 3 fall to the default case, which shows every step as pending.
     */
    private void updateStep(int step1) {
        int step = step1;
        Logger.d("updateStep-->step1:" + step1);
        if (-1 == step) {
            step = checkedStatus();
        }
        isFinished = MAX_STEP == step;
        TextView textView1 = findViewById(R.id.btn_step1);
        TextView textView2 = findViewById(R.id.btn_step2);
        TextView textView3 = findViewById(R.id.btn_step3);

        TextView btn_status = findViewById(R.id.btn_status);
        GifImageView gifImage = findViewById(R.id.git_image);

        int textMarginLeft = ScreenUtils.dip2px(16);
        // The text shows the steps remaining; at step 1 it formats MAX_STEP − 1 = 2.
        CharSequence text = String.format(RewardTask.getInstance().getTaskConfig().getTaskDetailBtn(), MAX_STEP - step);
        btn_status.setText(Utils.htmlText(text.toString()));

        // The status button stays disabled unless case 3 below enables it.
        btn_status.setSelected(false);
        btn_status.setEnabled(false);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gifImage.getLayoutParams();
        // Each case marks the steps up to the current one as done. It moves the gif 57dp lower per
        // step (95, 152 and 209dp) to point at the next pending row. At step 3 the gif is cleared.
        switch (step) {
            default:
                textView1.setText("去完成");
                textView2.setText("去完成");
                textView3.setText("去完成");
                textView1.setSelected(false);
                textView2.setSelected(false);
                textView3.setSelected(false);

                btn_status.setSelected(false);
                btn_status.setEnabled(false);
                layoutParams.setMargins(0, ScreenUtils.dip2px(95), textMarginLeft, 0);
                break;
            case 1:
                textView1.setText("已完成");
                textView2.setText("去完成");
                textView3.setText("去完成");
                textView1.setSelected(true);
                textView2.setSelected(false);
                textView3.setSelected(false);

                btn_status.setSelected(false);
                btn_status.setEnabled(false);
                layoutParams.setMargins(0, ScreenUtils.dip2px(152), textMarginLeft, 0);

                break;
            case 2:
                textView1.setText("已完成");
                textView2.setText("已完成");
                textView3.setText("去完成");
                textView1.setSelected(true);
                textView2.setSelected(true);
                textView3.setSelected(false);

                btn_status.setSelected(false);
                btn_status.setEnabled(false);
                layoutParams.setMargins(0, ScreenUtils.dip2px(209), textMarginLeft, 0);
                break;
            case 3:
                textView1.setText("已完成");
                textView2.setText("已完成");
                textView3.setText("已完成");
                textView1.setSelected(true);
                textView2.setSelected(true);
                textView3.setSelected(true);
                gifImage.setImageResource(0);
                layoutParams.setMargins(0, 0, 0, 0);

                btn_status.setSelected(true);
                btn_status.setEnabled(true);
                break;
        }

        gifImage.setLayoutParams(layoutParams);
        // Credits only once: isReport blocks any further crediting from playerVideo() or close().
        if (isFinished && !isReport) {
            reportSuccess(true);
        }
    }

    /**
     * Adds one reward play and sets isReport before finishing. finish() then shows the success
     * toast if isFinished is set.
     */
    private void reportSuccess(boolean finish) {
        DataManager.getInstance().addRewardPlay();
        isReport = true;
        if (finish) {
            finish();
        }
    }

    /**
     * The back key and the back button credit a finished but uncredited task before leaving;
     * otherwise they just finish.
     */
    private void close() {
        if (isFinished) {
            if (isReport) {
                finish();
            } else {
                reportSuccess(true);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once finished, the progress shown stays fixed. Otherwise, each return to this screen
        // (from the ad, the installer or the trial app) redraws progress.
        if (isFinished) {
            return;
        }
        updateStep(-1);
    }

    /**
     * Acts on the current state. At step 3 it credits the reward unless updateStep already has.
     * At step 2 it launches the installed app so trial time accrues. Otherwise it
     * installs an already downloaded apk or shows another ad.
     */
    private void playerVideo() {
        // Computes the step once and passes it to updateStep(), so checkedStatus() and its reports
        // do not run twice.
        int step = checkedStatus();
        updateStep(step);
        Logger.d("playerVideo-->step：" + step);
        if (MAX_STEP == step) {
            Logger.d("playerVideo-->已完成");
            if (!isReport) {
                reportSuccess(true);
            }
        } else if (2 == step) {
            Logger.d("playerVideo-->已安装广告应用");
            // Report code 5 follows the launch of the recorded package, which lets trial time
            // accrue.
            Utils.startApp(RewardTask.getInstance().getLastPackageName());
            ApiUser.statusReport(Constance.EVENT_CPM, 0.0, 5, null);
        } else {
            // If a package name can be read from a downloaded apk, that apk is installed instead
            // of a new ad being shown.
            File file = RewardTask.getInstance().existDownloadApk();
            String packName = RewardTask.getInstance().getPackageByFile(file);
            if (!TextUtils.isEmpty(packName)) {
                Logger.d("playerVideo-->已下载过广告，去安装");
                Utils.installApk(file);
            } else {
                ApiUser.statusReport(Constance.EVENT_CPM, 0.0, 2, null);
                Logger.d("playerVideo-->去看广告");
                // Closing the ad does nothing here; progress is recomputed by onResume() when this
                // activity returns to the foreground.
                AdSdk.showVideo(TaskVideoActivity.this, false, new OnAdvListener() {
                    @Override
                    public void onShow(ATAdInfo info, Activity activity) {
                        TipsData tipsData = UserManager.getInstance().getOnLineTips();
                        if (tipsData.isValidTask()) {
                            ToastUtils.showVideoToast(activity, String.format(tipsData.getTask().getTxt(), type));
                        }
                        // This is a new Handler, not mHandler, so finish() and onDestroy() do not
                        // cancel this one-second runnable.
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RewardTask.getInstance().setNetworkFirmType(info.getNetworkFirmId());
                            }
                        }, 1000);
                    }

                    @Override
                    public void onCLick() {
                        // Uses the same 15000 ms delay as TaskDialog. finish(), onDestroy() or an
                        // install notification cancels it through mHandler.
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RewardTask.getInstance().setPlayerH5Ad(true);
                            }
                        }, TRY_APP_TIME * 1000L);
                    }

                    @Override
                    public void onClosure(Result result) {

                    }
                });
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.step1:
            case R.id.step2:
            case R.id.step3:
                playerVideo();
                break;
            // This button is enabled only at step 3, by which point updateStep() has already
            // credited the reward.
            case R.id.btn_status:
                finish();
                break;
            case R.id.btn_back:
                close();
                break;
        }
    }


    @Override
    public void finish() {
        // Cancels pending callbacks. When finished, it shows the success toast and publishes
        // OBS_TASK_FINISHED, which TaskDialog.update() uses to dismiss itself.
        super.finish();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (isFinished) {
            ToastUtils.showToast(String.format(RewardTask.getInstance().getTaskConfig().getTaskSuccess(), type));
            PackageUtils.getInstance().notifyObserver(RewardTask.OBS_TASK_FINISHED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The reset and unregistering happen here, not in finish(), so observer callbacks still
        // arrive until the activity is destroyed.
        RewardTask.getInstance().reset();
        PackageUtils.getInstance().removeObserver(this);
    }

    @Override
    public void update(Observable o, Object action) {
        // Only an install notification is acted on: it cancels the pending H5-ad flag runnable.
        if (o instanceof BaseObserver && null != action && (action instanceof String)) {
            String hint = (String) action;
            if (RewardTask.OBS_TASK_INSTALL.equals(hint)) {
                if (null != mHandler) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.removeMessages(0);
                }
            }
        }
    }
}
