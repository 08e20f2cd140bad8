/*
 * Startup screen that chains asynchronous steps before opening MainActivity. onCreated first
 * ensures READ_PHONE_STATE. initApp then sets up analytics and the ad SDK, puts the cached config
 * into AppManager and asks for the OAID. onGetOaid starts the host check, whose finish triggers
 * login. A successful login picks a splash look in initSplash and leaves after two seconds, while
 * a failed login shows a retry dialog. mVideoPlayer is shared between showVideoCover and the
 * lifecycle methods.
 */
package a.b;

import app.main.base.BaseActivity;
import app.main.bean.UserInfo;
import app.main.constance.Constance;
import a.b.https.callback.HttpCallBack;
import a.b.index.view.MainActivity;
import a.b.manager.AppManager;
import a.b.net.ApiUser;
import a.b.net.HostChecked;
import a.b.user.UserManager;
import a.b.user.bean.AppConfig;
import a.b.user.bean.SuperConfigEH;
import a.b.utils.DataCache;
import a.b.utils.DeviceUtils;
import a.b.utils.OaidHelp;
import a.b.utils.ToastUtils;
import a.c.adv.AdSdk;
import a.c.utils.DataManager;
import a.b.utils.Logger;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.player.VideoView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class FullActivity extends BaseActivity implements OnGetOaidListener {
    /**
     * Only assigned by showVideoCover, so it stays null for image-only covers; the lifecycle
     * methods check for null before using it.
     */
    private VideoView mVideoPlayer;

    /**
     * Shows a dialog that cannot be dismissed except through its single button, and dismissal
     * reruns the step chosen by scene, so the only way forward is to retry. It returns early while
     * finishing so that no dialog is attached to a closing window.
     */
    private void apiError(int scene,String title,String error){
        Logger.e("apiError-->scene:" + scene + ",title:" + title + ",error:" + error);
        if(isFinishing())return;
        Dialog retryDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(error)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(null, null)
                .create();
        // Blocking the back key and outside taps means dismissal only comes from the button, which
        // always reaches the retry listener below.
        retryDialog.setCancelable(false);
        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // scene 1: host check failed, scene 3: login failed
                if (1 == scene){
                    hostChecked();
                }else if (3 == scene){
                    login();
                }else {
                    // Any scene other than 1 or 3 only shows a toast and does not resume the
                    // startup chain.
                    ToastUtils.showToast("未知错误");
                }
            }
        });
        retryDialog.show();
    }

    /**
     * Fallback look used whenever no configured style applies: a static background with the icon
     * made visible.
     */
    private void defaultCover(){
        ImageView ivSplash = findViewById(R.id.splash);
        ivSplash.setImageResource(R.mipmap.start_bg1);
        findViewById(R.id.icon).setVisibility(View.VISIBLE);
    }

    /**
     * Fills the eh layout with the app name and the texts from SuperConfigEH, using null texts
     * when that config is missing. Types 1 and 2 set a background and white text, type 3 clears
     * the background with resource 0 and keeps the layout's colors, and any other type leaves the
     * background unchanged.
     */
    private void ehStyle(int type){
        SuperConfigEH ehConfig = AppManager.getInstance().getAppConfig().getSuperConfigEh();
        TextView ehTitle = findViewById(R.id.ehTitle);
        TextView ehTips = findViewById(R.id.ehTips);
        TextView ehLoading = findViewById(R.id.ehLoading);
        ImageView ehBg = findViewById(R.id.ehBg);
        findViewById(R.id.ehLayout).setVisibility(View.VISIBLE);

        ehTitle.setText(DeviceUtils.getAppName());
        ehTips.setText(ehConfig!=null?ehConfig.getSplashTitle():null);
        ehLoading.setText(ehConfig!=null?ehConfig.getSplashLoading():null);

        switch (type){
            case 1:
                ehBg.setImageResource(R.mipmap.eh1);
                ehTitle.setTextColor(Color.WHITE);
                ehTips.setTextColor(Color.WHITE);
                ehLoading.setTextColor(Color.WHITE);
                break;
            case 2:
                ehBg.setImageResource(R.mipmap.eh2);
                ehTitle.setTextColor(Color.WHITE);
                ehTips.setTextColor(Color.WHITE);
                ehLoading.setTextColor(Color.WHITE);
                break;
            case 3:
                ehBg.setImageResource(0);
                break;

        }
        
    }


    private boolean hasImeiPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The listener may be called off the main thread, so login is posted with runOnUiThread. Login
     * runs whether success is true or false, so a failed host check does not stop startup.
     */
    private void hostChecked(){
        HostChecked checker = new HostChecked(new HostChecked.OnCheckedListener() {
            @Override
            public void onHostFinished(final boolean success) {
                Logger.d("checkedHost-->域名检查：" + success);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        login();
                    }
                });
            }

            @Override
            public void onHostProgress(int length, int currentIndex) {
                Logger.d("onHostProgress-->length：" + length + "，currentIndex：" + currentIndex);
            }
        });
        checker.start();
    }

    /**
     * The config is put into AppManager here, before the OAID request, because initSplash and
     * ehStyle later read it through AppManager. This activity is the OAID listener, so the chain
     * resumes in onGetOaid.
     */
    private void initApp(){
        UMConfigure.init(this.getApplicationContext(), Constance.KEY_UM, DeviceUtils.getChannel().getSite_id(), UMConfigure.DEVICE_TYPE_PHONE, null);

        AdSdk.initAdSdk(FullActivity.this.getApplicationContext());
        AdSdk.cacheVideo(this);

        AppConfig appConfig = DataCache.getConfig();
        AppManager.getInstance().setAppConfig(appConfig);

        OaidHelp oaid = new OaidHelp();
        oaid.getOaid(this, this);
    }

    /**
     * Uses the default cover when the VIP config is zero or below, or when the online startup
     * style is empty. Otherwise, the position indexOf reports for that style within
     * getStartStyle() picks the look. For example, position 2 plays splash3 under start_logo3, and
     * 8 to 10 map to ehStyle 1 to 3.
     */
    private void initSplash(){
        String startStyle = UserManager.getInstance().getOnLineConfig().getStartup_page_conf();
        if (DataManager.getInstance().getVipConfig() <= 0 || TextUtils.isEmpty(startStyle)){
            defaultCover();
        }else {
            switch (AppManager.getInstance().getAppConfig().getStartStyle().indexOf(startStyle)){
                case 0:
                    showVideoCover(R.mipmap.start_logo1, R.raw.splash1);
                    break;
                case 1:
                    showVideoCover(R.mipmap.start_logo2, R.raw.splash2);
                    break;
                case 2:
                    showVideoCover(R.mipmap.start_logo3, R.raw.splash3);
                    break;
                case 3:
                    showVideoCover(R.mipmap.start_logo3, R.raw.splash4);
                    break;
                case 4:
                    defaultCover();
                    break;
                case 5:
                    ((ImageView)findViewById(R.id.splash)).setImageResource(R.mipmap.start_bg);
                    break;
                case 6:
                    ((ImageView)findViewById(R.id.splash)).setImageResource(R.mipmap.splash_wa);
                    break;
                case 7:
                    ((ImageView)findViewById(R.id.splash)).setImageResource(R.mipmap.splash_jiong);
                    break;
                case 8:
                    ehStyle(1);
                    break;
                case 9:
                    ehStyle(2);
                    break;
                case 10:
                    ehStyle(3);
                    break;
                // A value that is not found (-1) or lies beyond 10 falls back to the product type,
                // matched against getStartTag() in the same way. An empty or unmatched product
                // type gives the default cover.
                default:
                    String startTag = UserManager.getInstance().getOnLineConfig().getProduct_type();
                    if(TextUtils.isEmpty(startTag)){
                        defaultCover();
                    }else {
                        switch (AppManager.getInstance().getAppConfig().getStartTag().indexOf(startTag)){
                            case 0:
                                ((ImageView)findViewById(R.id.splash)).setImageResource(R.mipmap.start_bg);
                                break;
                            case 1:
                                ((ImageView)findViewById(R.id.splash)).setImageResource(R.mipmap.splash_wa);
                                break;
                            case 2:
                                ehStyle(1);
                                break;
                            case 3:
                                ((ImageView)findViewById(R.id.splash)).setImageResource(R.mipmap.splash_jiong);
                                break;
                            default:
                                defaultCover();
                                break;
                        }
                    }
                    break;
            }
        }
        // The timer starts whichever cover was chosen. After 2000 ms, MainActivity opens and this
        // screen finishes, so navigating back cannot return to it.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(FullActivity.this,MainActivity.class));
                finish();
            }
        },2000);
    }

    /**
     * A success moves on to the splash. A failure reports the code and message through apiError
     * with scene 3, so dismissing the dialog calls login again.
     */
    private void login(){
        ApiUser.login(new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                initSplash();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                apiError(3,"初始失败",String.format("code：%s，msg：%s", errCode, errMsg));
            }

            @Override
            public void onRequest(Object... params) {
            }
        });
    }

    private void showVideoCover(int logo, int video){
        ImageView ivIcon = findViewById(R.id.icon);
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(logo);

        mVideoPlayer = findViewById(R.id.videoView);
        mVideoPlayer.setVisibility(View.VISIBLE);
        mVideoPlayer.setZoomModel(1);
        mVideoPlayer.setLoop(true);
        mVideoPlayer.setSoundMute(true);
        String path = "android.resource://"+getPackageName()+"/"+video;
        mVideoPlayer.setDataSource(path);
        mVideoPlayer.prepareAsync();
    }

    /**
     * super is not called, so the back key is ignored and cannot close the screen mid-startup.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        useFullScreenStatusBar();
    }

    /**
     * Request code 110 is not checked later; the outcome arrives in onRequestPermissionsResult,
     * which continues the chain.
     */
    @Override
    public void onCreated() {
        if (!hasImeiPermission()){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 110);
        }else {
            initApp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player only if a video cover was shown.
        if (null != mVideoPlayer){
            mVideoPlayer.release();
        }
    }

    /**
     * The oaid value itself is unused; only its arrival matters, and it starts the host check on
     * the UI thread.
     */
    @Override
    public void onGetOaid(String oaid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hostChecked();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback along with the activity when a video cover exists.
        if (null != mVideoPlayer){
            mVideoPlayer.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initApp runs whatever the request code or grant results, so a denial still lets startup
        // continue.
        initApp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the looping video when the activity returns to the foreground.
        if (null != mVideoPlayer){
            mVideoPlayer.onResume();
        }
    }
}
