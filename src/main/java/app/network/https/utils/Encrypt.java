package app.network.https.utils;

import a.b.utils.Md5;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The encodings the request signature is built from.
 */
public class Encrypt {

    /**
     * Base64 of the UTF-8 bytes, on one line.
     */
    public static String encode(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Lower-case hex MD5 of String.valueOf(arg).
     */
    public static String md5(Object arg) {
        return Md5.md5(String.valueOf(arg));
    }

    public static String urlEncode(String str) throws UnsupportedEncodingException {
        return URLEncoder.encode(str, "UTF-8");
    }
}
