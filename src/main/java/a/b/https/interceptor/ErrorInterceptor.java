package a.b.https.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 过滤错误拦截器
 */

public class ErrorInterceptor implements Interceptor {
    /**
     * A body can be read only once, so it is read fully and rebuilt with the same media type. If
     * reading fails, the error reaches the caller.
     */
    private ResponseBody customResponse(Response response, Request request) throws IOException {
        MediaType mediaType = response.body().contentType();
        String content;
        try {
            content = response.body().string();
        } catch (Throwable e) {
            e.printStackTrace();
            throw new IOException(e);
        }
        return ResponseBody.create(mediaType, content);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        Response newResponse = response;
        // Responses without a body or content type pass through untouched.
        if (null != response.body() && null != response.body().contentType()) {
            newResponse = newResponse.newBuilder().body(customResponse(response, request)).build();
        }
        return newResponse;
    }
}
