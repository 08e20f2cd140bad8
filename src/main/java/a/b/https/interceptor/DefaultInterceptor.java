/*
 * Rewrites each outgoing request before it continues down the OkHttp chain: intercept wraps the
 * request in a new ParamsRequest, which picks an IRequest strategy by HTTP method and hands that
 * strategy's rebuilt request to chain.proceed.
 */
package a.b.https.interceptor;

import a.b.https.request.IRequest;
import a.b.https.request.RequestGet;
import a.b.https.request.RequestPost;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(new ParamsRequest(request).getRequest());
    }

    public class ParamsRequest {

        private final Request mRequest;
        private IRequest mIRequest;

        public ParamsRequest(Request request) {
            mRequest = request;
        }

        public Request getRequest() {
            // POST and GET get their own strategies; any other method, such as PUT or DELETE,
            // falls back to the POST strategy.
            switch (mRequest.method()) {
                case "POST":
                    mIRequest = new RequestPost();
                    break;
                case "GET":
                    mIRequest = new RequestGet();
                    break;
                default:
                    mIRequest = new RequestPost();
            }
            return mIRequest.getRequest(mRequest);
        }
    }
}
