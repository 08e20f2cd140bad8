/*
 * Process-wide holder of OkHttp client configuration: getClient lazily creates one instance whose
 * shared builder carries logging, error and default interceptors, fixed timeouts and no proxy.
 * getHttpClient builds clients from that shared builder, while getNoDefaultParams builds an
 * independent client without the default interceptor.
 */
package a.b.https.request;

import app.main.https.RetrofitAgent;
import a.b.https.interceptor.DefaultInterceptor;
import a.b.https.interceptor.ErrorInterceptor;
import a.b.https.interceptor.LogInterceptor;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkClient {
    /**
     * Shared by every getHttpClient call; getHttpClient(int) changes its timeouts in place, so
     * later getHttpClient() calls keep the last timeout set.
     */
    private OkHttpClient.Builder mBuilder;
    private static volatile OkClient mInstance;

    private OkClient() {
        createOkHttpClient();
    }

    private void createOkHttpClient() {
        // Application interceptors run in the order added: logging, then error handling, then
        // default.
        mBuilder = new OkHttpClient.Builder()
                .writeTimeout(RetrofitAgent.NET_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(RetrofitAgent.NET_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(RetrofitAgent.NET_TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new ErrorInterceptor())
                .addInterceptor(new DefaultInterceptor());
        // NO_PROXY makes clients ignore the system proxy settings.
        mBuilder.proxy(Proxy.NO_PROXY);
    }

    public static synchronized OkClient getClient() {
        if (mInstance == null) {
            synchronized (OkClient.class) {
                if (mInstance == null) {
                    mInstance = new OkClient();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getHttpClient() {
        if(mBuilder == null) {
            createOkHttpClient();
        }
        return mBuilder.build();
    }

    public OkHttpClient getNoDefaultParams() {
        return getNoDefaultParams(RetrofitAgent.NET_TIME_OUT);
    }

    /**
     * Same retry setting as the shared builder, but a fresh builder each call, so the timeout here
     * does not affect other clients; interceptors run error first, then logging.
     */
    public OkHttpClient getNoDefaultParams(int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new ErrorInterceptor())
                .addInterceptor(new LogInterceptor())
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        builder.proxy(Proxy.NO_PROXY);

        return builder.build();
    }

    public OkHttpClient getHttpClient(int timeout) {
        if(mBuilder == null) {
            createOkHttpClient();
        }
        return mBuilder.writeTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS).build();
    }
}
