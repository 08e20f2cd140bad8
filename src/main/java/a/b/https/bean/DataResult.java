package a.b.https.bean;

import app.main.https.RetrofitAgent;

/**
 * An API reply with one data object.
 */
public class DataResult<T> extends BaseResult {

    private T data;

    public T getData() {
        return data;
    }

    /**
     * Only code 1 is a success; the default 0 is a failure.
     */
    public boolean isSuccess() {
        return getCode() == RetrofitAgent.CODE_SUCCESS;
    }
}
