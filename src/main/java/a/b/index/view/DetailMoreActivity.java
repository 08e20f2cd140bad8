/*
 * Shows a cartoon's title, intro and cover from intent extras, and gates a download button behind
 * a rewarded-video unlock. Tapping the button checks DataManager for this id's unlock flag. If the
 * flag is set, checkSuccess opens the configured download link; otherwise an UnlockMoreDialog
 * offers a video ad. When the ad closes with a valid result, the id is marked unlocked and
 * checkStatus either finishes the flow or refreshes the dialog. startDetailMore packs the four
 * extras that onCreated reads back.
 */
package a.b.index.view;

import a.b.R;
import app.main.base.BaseActivity;
import a.b.manager.AppManager;
import a.b.user.UserManager;
import a.b.user.bean.AppConfig;
import a.b.utils.ImageModel;
import a.b.utils.ScreenUtils;
import a.b.utils.ToastUtils;
import a.c.adv.AdSdk;
import a.c.adv.help.Result;
import a.c.adv.listener.OnAdvListener;
import a.c.utils.DataManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.google.android.material.imageview.ShapeableImageView;

import org.jetbrains.annotations.Nullable;

/**
 * 查看更多集数
 */
public class DetailMoreActivity extends BaseActivity {

    private TextView btn;
    private String id;
    private String cover;
    private String title;
    private UnlockMoreDialog dialog;

    /**
     * Runs only from the ad callback built in showUnlockMoreDialog, so dialog is already set. It
     * re-reads the flag that was just written and, on success, relabels the button, starts the
     * download and closes the dialog.
     */
    private void checkStatus() {
        if (DataManager.getInstance().isUnLockMoreChapter(id)){
            btn.setText("立即下载");
            checkSuccess();
            dialog.dismiss();
            Toast.makeText(this, "解锁成功", Toast.LENGTH_SHORT).show();
        }else {
            dialog.updataDialog();
        }
    }


    /**
     * Picks the link to open. A non-empty H5 URL wins over the APK path, and if both are empty
     * nothing opens. If down_info is missing, the activity closes.
     */
    private void checkSuccess(){
        AppConfig.DownInfoBean downInfo = AppManager.getInstance().getAppConfig().getDown_info();
        if (downInfo == null){
            finish();
            return;
        }

        if (!TextUtils.isEmpty(downInfo.getH5_url())) {
            startDownload(downInfo.getH5_url());
        } else if (!TextUtils.isEmpty(downInfo.getApk_path())) {
            startDownload(downInfo.getApk_path());
        }
    }


    /**
     * Shared handler for the back and action buttons, chosen by view id.
     */
    private void click(View v){
        if (v.getId() == R.id.back_btn){
            onBackPressed();
        }else if (v.getId() == R.id.btn_to){
            if (DataManager.getInstance().isUnLockMoreChapter(id)){
                checkSuccess();
            }else {
                showUnlockMoreDialog();
            }
        }
    }

    private void showUnlockMoreDialog() {
        // A new dialog is built on each locked tap and replaces the field, so checkStatus always
        // acts on the latest one.
        dialog = new UnlockMoreDialog(this);
        dialog.setOnUnlockClickListener(new UnlockMoreDialog.OnUnlockClick() {
            @Override
            public void unlockTask() {
                AdSdk.showVideo(DetailMoreActivity.this, new OnAdvListener() {
                    @Override
                    public void onClosure(Result result) {
                        // Only a valid result unlocks. Any other close leaves the flag unset and
                        // the dialog open.
                        if (result.isValid()){
                            DataManager.getInstance().unLockMoreChapter(id);
                            checkStatus();
                        }
                    }

                    @Override
                    public void onShow(ATAdInfo info, Activity activity) {
                        super.onShow(info, activity);
                        // While the ad shows, displays the online unlock tip over the ad's
                        // activity, but only when that tip is valid.
                        if (UserManager.getInstance().getOnLineTips().isValidUnlock()) {
                            ToastUtils.showVideoToast(activity, UserManager.getInstance().getOnLineTips().getUnlock().getTxt());
                        }
                    }
                });
            }
        });
        dialog.showDialog(title,cover,id);

    }

    /**
     * These extra keys must match the ones read in onCreated.
     */
    public static void startDetailMore(Activity activity,String id,String title,String cover,String intro){
        Intent intent = new Intent(activity,DetailMoreActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        intent.putExtra("cover",cover);
        intent.putExtra("intro",intro);
        activity.startActivity(intent);
    }


    private void startDownload(String url) {
        // ACTION_VIEW with the BROWSABLE category hands the link to a browser or another app that
        // can open it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_more);
    }

    @Override
    public void onCreated() {
        useFullScreenStatusBar();
        // Sizes the spacer to the status bar height, because the full-screen status bar draws over
        // the top of the layout.
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        findViewById(R.id.back_btn).setOnClickListener(v -> click(v));
        btn = findViewById(R.id.btn_to);
        btn.setOnClickListener(v -> click(v));

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        cover = intent.getStringExtra("cover");
        String intro = intent.getStringExtra("intro");

        TextView textView = findViewById(R.id.cartoon_title);
        textView.setText(title);
        textView = findViewById(R.id.cartoon_intro);
        textView.setText(intro);
        ShapeableImageView imageView = findViewById(R.id.cartoon_img);
        ImageModel.getInstance().loadImage(imageView,cover);


    }



}
