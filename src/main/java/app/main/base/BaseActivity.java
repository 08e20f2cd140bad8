package app.main.base;

import a.b.user.ui.UserUnlockActivity;
import a.b.widget.LoadingDialog;
import a.c.utils.DataManager;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * loading_dialog
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Runs once the content view is set, so views can be looked up here.
     */
    public abstract void onCreated();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onCreated();
    }

    public void closeLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the unlock screen unless the user is a super user
     */
    public void deBlockVip() {
        if (!DataManager.getInstance().isSuperUser()) {
            startActivity(new Intent(this, UserUnlockActivity.class));
        }
    }

    public void showLoadingDialog(String message) {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            mLoadingDialog.showLoading(message);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The content is drawn under a transparent status bar. Flags already set on the decor view
     * (such as a light status bar) are kept.
     */
    public void useFullScreenStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected void onDestroy() {
        closeLoadingDialog();
        super.onDestroy();
    }
}
