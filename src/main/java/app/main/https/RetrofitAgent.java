/*
 * Builds Retrofit instances with an RxJava2 call adapter and a Gson converter, plus the map of
 * default request parameters. Overloads fill in a missing base URL from HostManager and a missing
 * timeout from NET_TIME_OUT. Both then reach the two full builders, which differ only in the
 * OkClient client used. getDefaultParams gathers device and user data into a new map on each call.
 */
package app.main.https;

import a.b.https.request.OkClient;
import a.b.net.HostManager;
import a.b.user.UserManager;
import a.b.utils.DeviceUtils;

import android.os.Build;
import android.text.TextUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;

public class RetrofitAgent {

    public static final int CODE_SUCCESS = 1;

    /**
     * Read at each build, so setNetTimeOut affects only Retrofit instances built afterwards.
     */
    public static int NET_TIME_OUT = 20;

    /**
     * 不带默认参数的
     * Retrofit
     */
    public static Retrofit getNoParamsRetrofit() {
        return getNoParamsRetrofit(HostManager.getInstance().getHostUrl());
    }

    public static Retrofit getRetrofit() {
        return getRetrofit(HostManager.getInstance().getHostUrl());
    }

    public static HashMap<String, String> getDefaultParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("package_name", DeviceUtils.getPackageName());
        params.put("app_name", DeviceUtils.getAppName());
        params.put("device_id", DeviceUtils.getDeviceId());
        params.put("equipment", DeviceUtils.getAndroidId());
        params.put("app_version", String.valueOf(DeviceUtils.getVersionCode()));
        String phoneModel = android.os.Build.MODEL;
        String phoneBrand = android.os.Build.BRAND;
        // The brand is not repeated when the model already contains it (case-sensitive): brand
        // "Foo", model "Foo 7", release "10" gives "Foo 7 10"; model "7" gives "Foo 7 10" too.
        params.put("sys_version", phoneModel.contains(phoneBrand) ? phoneModel + " " + android.os.Build.VERSION.RELEASE : phoneBrand + " " + phoneModel + " " + android.os.Build.VERSION.RELEASE);
        params.put("site_id", DeviceUtils.getChannelId());

        // Optional values are added only when non-empty, so a missing soft_id, oaid, token or
        // userid leaves its key out instead of sending an empty value.
        String softId = DeviceUtils.getSoftId();
        if (!TextUtils.isEmpty(softId)) {
            params.put("soft_id", softId);
        }

        String oaid = DeviceUtils.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            params.put("oaid", oaid);
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            params.put("login_token", UserManager.getInstance().getToken());
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserid())) {
            params.put("userid", UserManager.getInstance().getUserid());
        }
        return params;
    }

    public static void setNetTimeOut(int timeOut) {
        NET_TIME_OUT = timeOut;
    }

    public static Retrofit getNoParamsRetrofit(String baseUrl) {
        return getNoParamsRetrofit(baseUrl, NET_TIME_OUT);
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return getRetrofit(baseUrl, NET_TIME_OUT);
    }

    public static Retrofit getNoParamsRetrofit(int timeOut) {
        return getNoParamsRetrofit(HostManager.getInstance().getHostUrl(), timeOut);
    }

    public static Retrofit getRetrofit(int timeOut) {
        return getRetrofit(HostManager.getInstance().getHostUrl(), timeOut);
    }

    public static Retrofit getNoParamsRetrofit(String baseUrl, int timeOut) {
        // Each call builds a new Retrofit with no caching; the client comes from
        // getNoDefaultParams.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkClient.getClient().getNoDefaultParams(timeOut))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Identical to the no-params builder except that the client comes from getHttpClient.
     */
    public static Retrofit getRetrofit(String baseUrl, int timeOut) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkClient.getClient().getHttpClient(timeOut))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
