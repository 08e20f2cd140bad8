/*
 * A process-wide singleton that keeps the Application passed to init and one BaseObserver through
 * which callers register, remove and notify java.util.Observer instances. The development flag,
 * the background seconds and hiding a toast are handed on to Cartoon, AppManager and ToastUtils.
 */
package a.c.utils;

import a.b.Cartoon;
import a.b.manager.AppManager;
import a.b.utils.ToastUtils;
import a.c.help.BaseObserver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Observer;

/**
 * Holds the application and the task observers.
 */
public class PackageUtils {

    private static volatile PackageUtils mInstance;

    /**
     * Null until init runs, and getContext returns the Cartoon instance until then.
     */
    private Application mApplication;
    private final BaseObserver mObserver = new BaseObserver();

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the second
     * check inside the lock stops two threads from each creating one.
     */
    public static PackageUtils getInstance() {
        if (mInstance == null) {
            synchronized (PackageUtils.class) {
                if (mInstance == null) {
                    mInstance = new PackageUtils();
                }
            }
        }
        return mInstance;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Context getContext() {
        return mApplication != null ? mApplication : Cartoon.getInstance();
    }

    public boolean isDevelop() {
        return Cartoon.getInstance().isDevelop();
    }

    public void addObserver(Observer observer) {
        mObserver.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        mObserver.deleteObserver(observer);
    }

    /**
     * Hands action to every observer, on the calling thread.
     */
    public void notifyObserver(String action) {
        mObserver.notify(action);
    }

    /**
     * Seconds the app last spent in the background.
     */
    public int getBackTimeSecond() {
        return AppManager.getInstance().getBackTimeSecond();
    }

    public void hideWindowToast(Activity activity) {
        ToastUtils.hideTips(activity);
    }
}
