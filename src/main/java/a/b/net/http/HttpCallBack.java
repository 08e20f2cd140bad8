package a.b.net.http;

public abstract class HttpCallBack<T> {

    public void onRequest() {
    }

    public abstract void onSuccess(T data);

    /**
     * @param code    错误码
     * @param message 错误
     */
    public abstract void onError(int code, String message);
}
