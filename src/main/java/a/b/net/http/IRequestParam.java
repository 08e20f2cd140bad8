/*
 * Hook that receives an OkHttp Request and returns the Request to use.
 */
package a.b.net.http;

import okhttp3.Request;

/**
 * 参数自定义实现
 */
public interface IRequestParam {

    Request getRequest(Request request);
}
