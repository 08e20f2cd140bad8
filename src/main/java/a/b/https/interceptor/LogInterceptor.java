/*
 * Logs each HTTP exchange after the response arrives: request URL, method and headers, then
 * response code, message and protocol, and the body with backslash-u escapes turned back into
 * characters. Reading the body consumes it, so the interceptor rebuilds an equal body with the
 * same media type for later interceptors and the caller.
 */
package a.b.https.interceptor;

import a.b.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {
    public static final String TAG = "Https";

    private String decode(String s) {
        if (s == null) {
            return null;
        } else {
            StringBuffer out = new StringBuffer();
            int len = s.length();
            for (int i = 0; i < len; i++) {
                if (s.charAt(i) == '\\') {
                    // Needs at least five characters after the backslash so substring(i + 2, i +
                    // 6) stays in range; a shorter trailing escape is copied literally.
                    if (i < len - 5) {
                        if ((s.charAt(i + 1) == 'u') || (s.charAt(i + 1) == 'U')) {
                            try {
                                out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                                // Together with the loop's i++ this skips all six characters of
                                // the escape.
                                i = i + 5;
                                continue;
                            } catch (NumberFormatException e) {
                                // Non-hex digits keep only the backslash here; the following
                                // characters are copied on later passes.
                                out.append(s.charAt(i));
                            }
                        } else {
                            out.append(s.charAt(i));
                        }
                    } else {
                        out.append(s.charAt(i));
                    }
                } else {
                    out.append(s.charAt(i));
                }
            }
            return out.toString();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Logger.d(TAG, "===========================HTTP===========================");
        Logger.d(TAG, "url       =  : " + request.url());
        Logger.d(TAG, "method    =  : " + request.method());
        Logger.d(TAG, "headers   =  : " + request.headers());
        Logger.d(TAG, "code      =  : " + response.code());
        Logger.d(TAG, "message   =  : " + response.message());
        Logger.d(TAG, "protocol  =  : " + response.protocol());
        // Bodies without a content type are neither logged nor rebuilt.
        if (null != response.body() && null != response.body().contentType()) {
            MediaType mediaType = response.body().contentType();
            String content = response.body().string();
            Logger.d(TAG, "body =  :  " + decode(content));
            Logger.d(TAG, "mediaType =  :  " + mediaType.toString());
            response = response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
        }
        return response;
    }
}
