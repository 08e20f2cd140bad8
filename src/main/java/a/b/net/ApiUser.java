/*
 * Static wrappers around the Api calls that run on the io scheduler and deliver results on the
 * main thread. Both first check that HostManager has an API host. Without one, login answers at
 * once with an offline config from UserManager, and statusReport reports failure. login also
 * answers onSuccess with the offline config when the server call fails. statusReport caches
 * whether ads are limited whenever the server returns data.
 */
package a.b.net;

import a.b.Cartoon;
import app.main.bean.Report;
import app.main.bean.UserInfo;
import app.main.constance.Constance;
import app.main.https.RetrofitAgent;
import a.b.https.bean.DataResult;
import a.b.https.callback.HttpCallBack;
import a.b.https.observer.DataObserver;
import a.b.user.UserManager;
import a.c.utils.CacheUtils;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ApiUser {

    public static void login(HttpCallBack<UserInfo> callBack) {
        if (!HostManager.getInstance().isAvailable()) {
            if (callBack != null)
                callBack.onSuccess(UserManager.getInstance().createOffConfig());

            return;
        }

        RetrofitAgent.getRetrofit()
                .create(Api.class)
                .login("" + 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<UserInfo>() {
                    @Override
                    public void onFailed(DataResult<UserInfo> data) {
                        if (callBack != null)
                            callBack.onSuccess(UserManager.getInstance().createOffConfig());
                    }

                    @Override
                    public void onRequest() {
                        if (callBack != null)
                            callBack.onRequest();
                    }

                    @Override
                    public void onSuccess(DataResult<UserInfo> data) {
                        // The server's user is stored in UserManager before the callback runs, so
                        // the callback can read it from there.
                        UserManager.getInstance().setUserInfo(data.getData());

                        if (callBack != null)
                            callBack.onSuccess(data.getData());
                    }

                });
    }

    public static void statusReport(String status, double revenue, int is_vip, HttpCallBack<Report> callBack) {
        statusReport(status, revenue, is_vip, null, callBack);
    }

    public static void statusReport(String status, double revenue, int is_vip, ATAdInfo adInfo, HttpCallBack<Report> callBack) {
        // isDev
        if (Cartoon.getInstance().isDevelop())
            return;

        if (!HostManager.getInstance().isAvailable()) {
            if (callBack != null)
                callBack.onFailed(0, "");

            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("event_name", status);
        // revenue is sent as Java's double text, so 12.5 becomes "12.5" and 3 becomes "3.0";
        // is_vip is sent as an integer string under report_data.
        params.put("ecpm", revenue + "");
        params.put("report_data", is_vip + "");
        params.put("ad_source", "9");
        // The ad fields are sent only when adInfo is given; the four-argument overload passes
        // null, so it leaves them out.
        if (adInfo != null) {
            params.put("trans_id", adInfo.getShowId());
            params.put("source_type", String.valueOf(adInfo.getAdSourceAdType()));
            params.put("network_id", String.valueOf(adInfo.getNetworkFirmId()));
        }

        RetrofitAgent.getRetrofit()
                .create(Api.class)
                .statusReport(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<Report>() {

                    @Override
                    public void onFailed(DataResult<Report> data) {
                        if (callBack != null)
                            callBack.onFailed(data.getCode(), data.getMessage());
                    }

                    @Override
                    public void onRequest() {
                        if (callBack != null)
                            callBack.onRequest();
                    }

                    @Override
                    public void onSuccess(DataResult<Report> data) {
                        if (data != null && data.getData() != null) {
                            // The flag is true only when limit_ad is exactly "1"; null or any
                            // other value stores false. A response without data keeps the cached
                            // flag as it was.
                            CacheUtils.getInstance().putBoolean(Constance.SP_AD_STATUS, TextUtils.equals("1", data.getData().getLimit_ad()));
                        }

                        if (callBack != null)
                            callBack.onSuccess(data.getData());
                    }
                });
    }
}
