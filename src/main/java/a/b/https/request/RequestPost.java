/*
 * Rewrites an outgoing POST request body: form parameters are merged with default parameters and
 * signed through parseParams, and any other body is replaced by a form of the default signed
 * parameters only.
 */
package a.b.https.request;

import a.b.utils.Logger;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class RequestPost extends BaseRequest implements IRequest{

    @Override
    public Request getRequest(Request request) {
        Request newRequest;
        if(request.body() instanceof FormBody){
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            Map<String, String> paramsMapTemp = new HashMap<String, String>();
            // FormBody.value returns decoded values and builder.add encodes them again, so values
            // are not double-encoded.
            for (int i = 0; i < formBody.size(); i++) {
                paramsMapTemp.put(formBody.name(i), formBody.value(i));
            }
            HashMap<String, String> paramsMap = parseParams(paramsMapTemp);
            if (paramsMap.size() > 0) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            Logger.d("Https", "params    =  : " + new Gson().toJson(paramsMap));
            FormBody newBody = builder.build();
            // post replaces only the body; headers and URL are kept.
            newRequest = request.newBuilder().post(newBody).build();
        }else {
            FormBody.Builder builder = new FormBody.Builder();
            // Non-form bodies, including a missing body, lose their content; only defaults,
            // timestamp, once_code and signature are sent.
            HashMap<String, String> paramsMap = parseParams(null);
            if (paramsMap.size() > 0) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    try {
                        // addEncoded takes values as already encoded, so each value is URL-encoded
                        // here with UTF-8 first.
                        builder.addEncoded(entry.getKey(), URLEncoder.encode(entry.getValue(),"UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            Logger.d("Https", "params  =  : " + new Gson().toJson(paramsMap));
            newRequest = request.newBuilder().post(builder.build()).build();
        }
        return newRequest;
    }

}
