/*
 * Response bean pairing a typed list with the code and message fields inherited from BaseResult;
 * the overrides read and write those inherited fields directly.
 */
package a.b.https.bean;

import app.main.https.RetrofitAgent;

import java.util.List;

/**
 * list结果
 */

public class ListResult<T> extends BaseResult {
    private List<T> list;

    @Override
    public int getCode() {
        return code;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Success means the code equals RetrofitAgent.CODE_SUCCESS; any other code counts as failure,
     * and ListObserver routes its result on this check.
     */
    public boolean isSuccess() {
        return getCode() == RetrofitAgent.CODE_SUCCESS;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }
}
