/*
 * Builds signed request parameters: parseParams merges default parameters with the caller's, adds
 * a timestamp and a random once_code, then signs them using the sorted query string from
 * shortEncode. getParamsExtra is a separate helper that turns a query string into a map.
 */
package a.b.https.request;

import app.main.https.RetrofitAgent;
import app.network.https.utils.Encrypt;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class BaseRequest {

    /**
     * Removes entries with null or empty values from the given map itself, then joins the rest as
     * URL-encoded key=value pairs sorted by key; on any exception it returns null.
     */
    private String shortEncode(HashMap<String, String> paramsMap) {
        // 过滤空值
        Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, String> entry=it.next();
            if (TextUtils.isEmpty(entry.getValue())){
                it.remove();
            }
        }
        // Sorting makes the string, and so the signature, independent of map order, e.g. {b=2,
        // a=1} gives "a=1&b=2".
        ArrayList<String> keys = new ArrayList(paramsMap.keySet());
        Collections.sort(keys);
        final StringBuilder encodeString = new StringBuilder();
        try {
            for (String key : keys) {
                encodeString.append("&");
                encodeString.append(Encrypt.urlEncode(key)).append("=");
                encodeString.append(Encrypt.urlEncode(paramsMap.get(key)));
            }
            return encodeString.substring(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * e.g. "a=1&b=&=c&d&e=f=g" yields {a=1, b=""}: "=c" has a blank key, "d" has no '=', and
     * "e=f=g" splits into three parts and is dropped. Empty input gives null.
     */
    public Map<String, String> getParamsExtra(String query) {
        if (TextUtils.isEmpty(query)) return null;
        Map<String, String> params = new HashMap<String, String>();
        String[] pairs = query.split("&");
        if (pairs == null || pairs.length == 0) return params;
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i] == null || !pairs[i].trim().contains("=")) {
                continue;
            }
            String[] keyValue = pairs[i].split("=");
            if (keyValue.length == 1) {
                params.put(keyValue[0], "");
            } else if (keyValue.length == 2) {
                if("".equals(keyValue[0].trim())){
                    continue;
                }
                params.put(keyValue[0], keyValue[1]);
            }
        }
        return params;
    }

    public HashMap<String, String> parseParams(Map<String, String>  paramsMaps) {
        HashMap<String, String> map =  RetrofitAgent.getDefaultParams();
        if(paramsMaps != null && paramsMaps.size() > 0) {
            map.putAll(paramsMaps);
        }
        // Seconds, e.g. 12345678 ms gives "12345". Timestamp and once_code are put before
        // shortEncode so they are signed, and because shortEncode filters this same map, the
        // returned map also loses any empty-valued entries.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
        map.put("once_code", String.valueOf(UUID.randomUUID()));
        String encodeParams = shortEncode(map);
        // The signature covers every other parameter but not itself, and is the 16 characters from
        // index 5 to 20 of the digest string.
        map.put("signature", Encrypt.md5(Encrypt.encode(encodeParams)).substring(5, 21));
        return map;
    }
}
