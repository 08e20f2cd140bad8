/*
 * Keeps app-wide state in one shared AppManager: a cached AppConfig backed by the "config" cache
 * entry, an observer hub for broadcasting data, and foreground/background timing driven by
 * activity lifecycle callbacks. init must run from the Application so these callbacks get
 * registered. After that, each pause stamps backTime, and the next return to the front turns the
 * gap into backTimeMillis. Config reads fall back to the cached JSON and then to a fresh default
 * AppConfig, so getAppConfig never returns null.
 */
package a.b.manager;

import a.b.FullActivity;
import app.main.constance.Constance;
import a.b.index.view.MainActivity;
import a.b.user.bean.AppConfig;
import a.b.user.bean.Tips;
import a.b.utils.DeviceUtils;
import a.b.utils.Logger;
import a.b.utils.Utils;
import a.c.utils.CacheUtils;
import a.c.utils.PackageUtils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Observer;

public class AppManager implements Application.ActivityLifecycleCallbacks {

    /**
     * The single shared instance, created lazily in getInstance under the class lock.
     */
    private static volatile AppManager mInstance;

    public static synchronized AppManager getInstance() {
        synchronized (AppManager.class) {
            if (mInstance == null)
                mInstance = new AppManager();

        }
        return mInstance;
    }

    /**
     * Count of activities started but not yet stopped; 1 right after a start means the app just
     * came to the front, and 0 right after a stop means it went to the back.
     */
    private int mStartCount = 0;
    /**
     * backTime is the wall-clock stamp of the last pause or reset; backTimeMillis is the time
     * spent away, measured at the last return to the front and cleared whenever an activity is
     * created.
     */
    private long backTime, backTimeMillis;
    private AppConfig mAppConfig;
    /**
     * Created on the first addObserver call, so notify and remove calls made before that do
     * nothing.
     */
    private CmdObserver mObserver;

    public void addObserver(Observer observer) {
        if (mObserver == null)
            mObserver = new CmdObserver();

        mObserver.addObserver(observer);
    }

    /**
     * Parses the cached JSON once and keeps the result; an empty cache yields a new default
     * AppConfig on each call without storing it.
     */
    public AppConfig getAppConfig() {
        if (mAppConfig == null) {
            String data = CacheUtils.getInstance().getString("config");
            if (!TextUtils.isEmpty(data))
                mAppConfig = new Gson().fromJson(data, AppConfig.class);

        }
        return mAppConfig == null ? new AppConfig() : mAppConfig;
    }

    /**
     * 获取app后台时间
     */
    public long getBackTimeMillis() {
        return backTimeMillis;
    }

    /**
     * Whole seconds, truncated, so 2500 ms gives 2; zero or a negative value gives 0.
     */
    public int getBackTimeSecond() {
        if (backTimeMillis > 0) {
            try {
                return (int) (backTimeMillis / 1000);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public Tips getTips() {
        return getAppConfig().getVideoTips();
    }

    public void init(Application application, boolean isDebug) {
        // Package info is set up before the analytics pre-init, which reads the channel's site id.
        Utils.getString();

        //包信息
        PackageUtils.getInstance().init(application);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.preInit(application.getApplicationContext(), Constance.KEY_UM, DeviceUtils.getChannel().getSite_id());

        //前台后台
        application.registerActivityLifecycleCallbacks(this);

        //log
        Logger.setDebug(isDebug);
    }

    public void notifyObserver(Object data) {
        if (mObserver != null)
            mObserver.notify(data);

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creating any activity wipes the measured away time.
        backTimeMillis = 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartCount++;
        // Only the step from no started activity to one counts as a return. For example, a pause
        // at 10000 ms and a start at 13500 ms give backTimeMillis 3500. backTime stays 0 until the
        // first pause or reset, so a cold start leaves backTimeMillis as it was.
        if (mStartCount == 1) {
            if (backTime > 0) {
                backTimeMillis = System.currentTimeMillis() - backTime;
            }
            // FullActivity and MainActivity are left out of the foreground and background hooks.
            if (activity instanceof FullActivity || activity instanceof MainActivity) {

            } else {
                onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every pause overwrites the stamp, so the gap is measured from the last pause before the
        // app left the front.
        backTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartCount--;
        if (mStartCount == 0) {
            if (activity instanceof FullActivity || activity instanceof MainActivity) {

            } else {
                onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void removeAllObserver() {
        if (mObserver != null) {
            mObserver.deleteObservers();
        }
    }

    public void removeObserver(Observer observer) {
        if (mObserver != null) {
            mObserver.deleteObserver(observer);
        }
    }

    /**
     * Restarts timing from now and clears the gap, so getBackTimeSecond returns 0 until the next
     * return to the front.
     */
    public void resetBackSecond() {
        backTime = System.currentTimeMillis();
        backTimeMillis = 0;
    }

    public void resetBackTime() {
        backTime = System.currentTimeMillis();
    }

    /**
     * A null config clears only the in-memory copy and leaves the cached JSON, so a later
     * getAppConfig reloads the previously saved config.
     */
    public void setAppConfig(AppConfig config) {
        this.mAppConfig = config;

        if (config != null) {
            CacheUtils.getInstance().putString("config", new Gson().toJson(config));
        }
    }

    private void onBackground() {

    }

    private void onForeground() {

    }
}
