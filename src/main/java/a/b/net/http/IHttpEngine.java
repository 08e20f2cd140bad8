/*
 * Engine contract for GET and POST requests that take a parameter map and a typed callback, plus
 * cancel.
 */
package a.b.net.http;

import java.util.Map;

/**
 * 引擎接口
 */
public interface IHttpEngine<T> {

    void get(String url, Map<String, Object> params, HttpCallBack<T> callBack);

    void post(String url, Map<String, Object> params, HttpCallBack<T> callBack);

    void cancel();
}
