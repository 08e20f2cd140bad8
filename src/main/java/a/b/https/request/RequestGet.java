package a.b.https.request;

import a.b.utils.Logger;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class RequestGet extends BaseRequest implements IRequest {

    /**
     * The URL's query parameters are merged into the signed parameters, which then replace the
     * query. A repeated name keeps only its first value.
     */
    @Override
    public Request getRequest(Request request) {
        HttpUrl url = request.url();
        Map<String, String> paramsMapTemp = new HashMap<String, String>();
        for (String name : url.queryParameterNames()) {
            paramsMapTemp.put(name, url.queryParameter(name));
        }
        HashMap<String, String> paramsMap = parseParams(paramsMapTemp);
        HttpUrl.Builder builder = url.newBuilder().query(null);
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Logger.d("Https", "params    =  : " + new Gson().toJson(paramsMap));
        return request.newBuilder().url(builder.build()).build();
    }
}
