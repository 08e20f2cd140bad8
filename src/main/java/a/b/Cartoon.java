/*
 * Application subclass that stores itself in a static field when created and starts AppManager,
 * then answers fixed flag values that other code can reach through getInstance.
 */
package a.b;

import a.b.manager.AppManager;

import android.app.Application;
import android.content.Context;

public class Cartoon extends Application {
    private static Cartoon mInstance;

    public static Cartoon getInstance() {
        return mInstance;
    }

    public Context getContext(){
        return mInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // mInstance is assigned before init, so code that init runs can already use getInstance;
        // isDevelop always passes false here.
        AppManager.getInstance().init(this,isDevelop());

    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public boolean isDevelop() {
        return false;
    }

    public boolean isCpmTask() {
        return true;
    }

    public  boolean isNetResource(){
        return false;
    }

    public boolean isWebpResource(){
        return true;
    }

}
