package a.b.user.call;

public interface OnHttpCallback<T> {

    /**
     * 开始请求
     */
    public void onRequest();

    /**
     * 请求结果
     * @param data
     */
    public void onSuccess(T data);

    /**
     * 请求错误
     * @param code
     * @param message
     */
    public void onError(int code, String message);

}
