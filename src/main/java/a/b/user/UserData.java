/*
 * Resolves user actions locally: receiveVip adds an unlock in DataManager after a delay, then
 * reports success with null data.
 */
package a.b.user;

import a.b.net.DataBase;
import a.b.user.call.OnHttpCallback;
import a.c.utils.DataManager;

/**
 * user base data
 */
public class UserData extends DataBase {


    /**
     * 领取vip奖励
     */
    public static void receiveVip(final OnHttpCallback<Object> callBack) {
        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                // The unlock is added before onSuccess, so the callback already sees the updated
                // DataManager state.
                DataManager.getInstance().addUnLock();
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        }, 500);
    }

    public static void reportTaskUV(String key, OnHttpCallback<String> callback) {
    }

}
