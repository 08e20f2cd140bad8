/*
 * Contract for producing a rewritten OkHttp request from an incoming one.
 */
package a.b.https.request;

import okhttp3.Request;

public interface IRequest {
    Request getRequest(Request request);
}
