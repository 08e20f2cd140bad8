/*
 * A background thread that walks the candidate hosts from user data and keeps the first one that
 * answers. Each host is placed into a URL pattern and fetched with a short-timeout client. The
 * first success is saved through HostManager.setApiHost and reported as onHostFinished(true),
 * while running out of hosts reports false. Progress is reported before each attempt, and every
 * listener call happens on this thread.
 */
package a.b.net;

import a.c.utils.BaseUtils;
import a.b.utils.Logger;

import android.util.Pair;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HostChecked extends Thread {

    public interface OnCheckedListener {

        void onHostFinished(boolean success);

        void onHostProgress(int max, int current);
    }

    private String mPattern;
    private List<String> mHosts;
    private OkHttpClient mHttpClient;
    private OnCheckedListener mListener;
    /**
     * Starts at -1 so that the first increment in startChecked points at index 0.
     */
    private int mCurrentIndex = -1;

    /**
     * The URL pattern is read at construction, but the host list is read only when the thread
     * runs.
     */
    public HostChecked(OnCheckedListener listener) {
        mPattern = BaseUtils.getUserData().getHost();
        mListener = listener;
    }

    private OkHttpClient buildClient() {
        if (mHttpClient == null) {
            // Three-second timeouts keep a dead host from stalling the walk, and NO_PROXY sends
            // each request directly instead of through a system proxy.
            mHttpClient = new OkHttpClient.Builder()
                    .writeTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.SECONDS)
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY).build();
        }
        return mHttpClient;
    }

    private Pair<Boolean, String> checked(String host) {
        // The pattern is a format string whose placeholder receives the host.
        String url = String.format(mPattern, host);
        try {
            OkHttpClient httpClient = buildClient();
            Response response = httpClient.newCall(new Request.Builder().url(url).get().build()).execute();
            if (null == response)
                return new Pair<>(false, "");

            String body = response.body().string();
            int code = response.code();
            boolean successful = response.isSuccessful();
            Logger.d("checked-->url：" + url + ",code:" + code + ",successful:" + successful + ",body:" + body + ",thread:" + Thread.currentThread().getName());
            // A body that contains the host string counts as a failure even with a success code;
            // otherwise the HTTP status decides. For example, a 200 whose body lacks the host
            // passes, and a 500 fails.
            if (body.contains(host))
                return new Pair<>(false, body);
            else if (successful)
                return new Pair<>(true, "success");
            else
                return new Pair<>(false, body);

        } catch (Throwable e) {
            // Any exception, including a timeout or a null body, marks the host as failed, with
            // the exception message as the detail.
            Logger.e("checked-->url：" + url + ",error:" + e.getMessage() + ",thread:" + Thread.currentThread().getName());
            return new Pair<>(false, e.getMessage());
        }
    }

    private void finished(boolean pass) {
        if (mListener != null) {
            // The listener is cleared before the call, so the final result is delivered at most
            // once.
            OnCheckedListener listener = mListener;
            mListener = null;
            listener.onHostFinished(pass);
        }
    }

    private void startChecked() {
        mCurrentIndex++;
        // Moving past the last host, or starting with an empty list, ends with failure.
        if (mCurrentIndex >= mHosts.size()) {
            finished(false);
            return;
        }

        String host = mHosts.get(mCurrentIndex);
        Logger.d("start-->index:" + mCurrentIndex + ",host:" + host + ",thread:" + Thread.currentThread().getName());
        // Reports the list size and the zero-based index, so three hosts report (3,0), then (3,1),
        // then (3,2).
        if (mListener != null)
            mListener.onHostProgress(mHosts.size(), mCurrentIndex);

        if (checked(host).first) {
            HostManager.getInstance().setApiHost(host);
            finished(true);
        } else {
            // Recursion moves on to the next host, so the stack depth grows with the number of
            // failed hosts.
            startChecked();
        }
    }

    @Override
    public void run() {
        super.run();

        mHosts = BaseUtils.getUserData().getHosts();
        startChecked();
    }
}
