// Stand-in for the outside hidden-strings source, written for this project: it hands over no
// strings.
package com.androidx.core;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Returns an empty JSON object, Base64 encoded as Utils.getString() decodes it.
 */
public class Support {
    public static String json(Context context) {
        return Base64.encodeToString("{}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
