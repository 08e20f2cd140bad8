/*
 * Callback contract: onSuccess takes the typed result, onFailed a code and error text.
 */
package a.b.https.callback;

public interface HttpCallBack<T> {
    void onSuccess(T result);

    void onRequest(Object... object);

    void onFailed(int code, String error);
}
