/*
 * Retrofit interface for two form-encoded POSTs relative to the base URL: a guest login that sends
 * an emulator field, and a status report whose fields come from a map. Both return a DataResult
 * wrapped in an RxJava Observable.
 */
package a.b.net;

import app.main.bean.Report;
import app.main.bean.UserInfo;
import a.b.https.bean.DataResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {

    @POST("user/guest_login")
    @FormUrlEncoded
    Observable<DataResult<UserInfo>> login(@Field("emulator") String emulator);

    @POST("content/report_data")
    @FormUrlEncoded
    Observable<DataResult<Report>> statusReport(@FieldMap Map<String, String> params);

}
