/*
 * Runs as its own thread and, when started, reports a result string to one listener, which is
 * cleared before the call so it hears at most once. The constructor stores that listener and loads
 * the host list from Utils.getString().getIp(), shuffling it and copying it once into an array
 * that is then reused. A separate lookup path sends a GET through one lazily built OkHttp client
 * and picks a JSON parser by substrings of the URL. Each parser returns a Pair of a success flag
 * and the address text.
 */
package a.b.utils;

import a.b.user.bean.IP2024;
import a.b.user.bean.IP360;
import a.b.user.bean.IPCSDN;
import a.b.user.bean.IPUser;
import a.b.user.bean.IPVvhan;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;

import java.net.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IpChecked extends Thread {

    /**
     * Null until getHost fills it from the shuffled list; after that the same array is returned on
     * every call.
     */
    private String[] mHosts;
    private OnCheckedListener mListener;
    private int mCurrentIndex = -1;

    private OkHttpClient mHttpClient;

    private IpChecked() {
    }

    /**
     * Built on first use and then shared, with 15-second write, read and connect timeouts, retry
     * on connection failure, and Proxy.NO_PROXY so any system proxy is bypassed.
     */
    private OkHttpClient buildClient() {
        if (null == mHttpClient) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            mHttpClient = builder.writeTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        return mHttpClient;
    }

    /**
     * The first value is true only when a parser accepts the body; otherwise the second value is
     * the body, a message, or null from a parser. Any Throwable, such as a timeout or a null body,
     * becomes (false, its message).
     */
    private Pair<Boolean, String> checked(String url) {
        try {
            OkHttpClient client = buildClient();
            Call call = client.newCall(new Request.Builder().url(url).get().build());
            Response response = call.execute();
            if (null == response) {
                return new Pair<>(false, "");
            }
            String body = response.body().string();
            boolean successful = response.isSuccessful();
            // A body that contains the requested URL counts as a failure whatever the HTTP status,
            // and the body is returned as the message.
            if (body.contains(url)) {
                return new Pair<>(false, body);
            }
            if (successful) {
                // The first matching substring wins, so the order matters: a URL containing both
                // "csdn" and "360" goes to parseCsdnIp.
                if (url.contains("csdn")) {
                    return parseCsdnIp(body);
                }
                if (url.contains("360")) {
                    return parseCsdn360(body);
                }
                if (url.contains("user")) {
                    return parseIPUser(body);
                }
                if (url.contains("2024")) {
                    return parse2024(body);
                }
                if (url.contains("vvhan")) {
                    return parseVvhan(body);
                }
                return new Pair<>(false, "no support");
            }
            return new Pair<>(false, body);
        } catch (Throwable e) {
            return new Pair<>(false, e.getMessage());
        }
    }

    /**
     * mListener is cleared before the callback runs, so a repeated or re-entrant call to finished
     * does nothing.
     */
    private void finished(String ip) {
        if (null != mListener) {
            OnCheckedListener listener = mListener;
            mListener = null;
            listener.onFinished(ip);
        }
    }

    private String[] getHost() {
        if (null == mHosts) {
            List<String> list = Utils.getString().getIp();
            // Shuffles the returned list in place, so the host order differs between instances.
            Collections.shuffle(list);
            mHosts = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                mHosts[i] = list.get(i);
            }
        }
        return mHosts;
    }

    /**
     * Each parser turns any Gson failure or a failed check into (false, null); a null second value
     * marks a parse failure, unlike the text messages from checked.
     */
    private Pair<Boolean, String> parse2024(String body) {
        try {
            IP2024 baseResult = new Gson().fromJson(body, IP2024.class);
            if ("ok".equals(baseResult.getRet()) && !TextUtils.isEmpty(baseResult.getIp())) {
                return new Pair<>(true, baseResult.getIp());
            }
        } catch (Throwable ignored) {
        }
        return new Pair<>(false, null);
    }

    private Pair<Boolean, String> parseCsdn360(String body) {
        try {
            IP360 baseResult = new Gson().fromJson(body, IP360.class);
            if (200 == baseResult.getCode() && !TextUtils.isEmpty(baseResult.getData())) {
                return new Pair<>(true, baseResult.getData());
            }
        } catch (Throwable ignored) {
        }
        return new Pair<>(false, null);
    }

    private Pair<Boolean, String> parseCsdnIp(String body) {
        try {
            IPCSDN baseResult = new Gson().fromJson(body, IPCSDN.class);
            if (200 == baseResult.getCode() && null != baseResult.getData() && !TextUtils.isEmpty(baseResult.getData().getIp())) {
                return new Pair<>(true, baseResult.getData().getIp());
            }
        } catch (Throwable ignored) {
        }
        return new Pair<>(false, null);
    }

    private Pair<Boolean, String> parseIPUser(String body) {
        try {
            IPUser baseResult = new Gson().fromJson(body, IPUser.class);
            if (200 == baseResult.getCode() && !TextUtils.isEmpty(baseResult.getIp())) {
                return new Pair<>(true, baseResult.getIp());
            }
        } catch (Throwable ignored) {
        }
        return new Pair<>(false, null);
    }

    private Pair<Boolean, String> parseVvhan(String body) {
        try {
            IPVvhan baseResult = new Gson().fromJson(body, IPVvhan.class);
            if (baseResult.isSuccess() && !TextUtils.isEmpty(baseResult.getIp())) {
                return new Pair<>(true, baseResult.getIp());
            }
        } catch (Throwable ignored) {
        }
        return new Pair<>(false, null);
    }

    @Override
    public void run() {
        super.run();
        // Runs on this thread when started with start(); a direct call to startChecked runs on the
        // caller's thread instead.
        startChecked();
    }

    public void startChecked() {
        // Reports an empty string to the listener and clears it.
        finished("");
    }

    /**
     * Loads the host array during construction, so Utils.getString() must be ready before an
     * instance is made.
     */
    public IpChecked(OnCheckedListener onCheckedListener) {
        this.mListener = onCheckedListener;
        getHost();
    }

    public interface OnCheckedListener {
        void onFinished(String ip);
    }
}
