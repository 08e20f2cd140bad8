/*
 * Retries a request while its response is missing or unsuccessful, sleeping between attempts.
 * intercept makes a first attempt, then loops while the RetryWrapper reports failure and fewer
 * than maxRetry retries were made; each attempt stores its response in the wrapper, which closes
 * the one it replaces. Socket errors are swallowed so they count as a missing response; if no
 * response exists after the loop, one final unguarded attempt lets its exception reach the caller.
 */
package a.b.https.interceptor;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重试拦截器
 */

public class RetryInterceptor implements Interceptor {
    public static final int COUNT = 2;
    /**
     * Counts retries after the first attempt, so the default allows up to four guarded attempts.
     */
    private int mMaxRetry = 3;
    /**
     * 先等一小会
     */
    private long mDelay = 500;
    private long mIncreaseDelay = 3000;

    public RetryInterceptor() {
    }

    public RetryInterceptor(int maxRetry) {
        this.mMaxRetry = maxRetry;
    }

    public RetryInterceptor(int maxRetry, long delay) {
        this.mMaxRetry = maxRetry;
        this.mDelay = delay;
    }

    public RetryInterceptor(int maxRetry, long delay, long increaseDelay) {
        this.mMaxRetry = maxRetry;
        this.mDelay = delay;
        this.mIncreaseDelay = increaseDelay;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RetryWrapper wrapper = proceed(chain);// request + response
        while (wrapper.isNeedReTry()) {
            // The counter rises before sleeping, so with the defaults the waits are 500, 3500 and
            // 6500 ms for retries one to three.
            wrapper.retryNum++;
            try {
                // delay grows linearly with each retry
                Thread.sleep(mDelay + (wrapper.retryNum - 1) * mIncreaseDelay);
            } catch (Throwable e) {
                // An interrupted sleep is only printed; the retry still runs.
                e.printStackTrace();
            }
            proceed(chain, wrapper.request, wrapper);
        }

        Response response = wrapper.response;
        return response == null ? chain.proceed(chain.request()) : response;
    }

    private RetryWrapper proceed(Chain chain) throws IOException {
        Request request = chain.request();
        RetryWrapper wrapper = new RetryWrapper(request, mMaxRetry);
        proceed(chain, request, wrapper);
        return wrapper;
    }

    private void proceed(Chain chain, Request request, RetryWrapper wrapper) throws IOException {
        try {
            // Only SocketException and SocketTimeoutException are caught; any other IOException
            // ends the retries and propagates.
            wrapper.setResponse(chain.proceed(request)); // 在okHttp中需要执行下一次拦截就要调用proceed方法
        } catch (SocketException | SocketTimeoutException e) {
        }
    }

    /**
     * 增加次数封装
     */
    public static class RetryWrapper {
        private int maxRetry;
        public volatile int retryNum = 0;
        public Request request;
        public Response response;

        public RetryWrapper(Request request, int maxRetry) {
            this.request = request;
            this.maxRetry = maxRetry;
        }

        public void setMaxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        public void setRetryNum(int retryNum) {
            this.retryNum = retryNum;
        }

        /**
         * Closing the replaced response keeps an unsuccessful earlier attempt from holding its
         * connection.
         */
        public void setResponse(Response response) {
            if (this.response != null) {
                this.response.close();
            }
            this.response = response;
        }

        public Request request() {
            return request;
        }

        public Response response() {
            return response;
        }

        public boolean isNeedReTry() {
            return !isSuccessful() && retryNum < maxRetry;
        }

        public boolean isSuccessful() {
            return response != null && response.isSuccessful();
        }
    }
}
