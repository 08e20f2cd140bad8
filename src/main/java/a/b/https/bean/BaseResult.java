package a.b.https.bean;

/**
 * Code and message every API reply carries; code 1 means success.
 */
public class BaseResult {

    protected int code;
    protected String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
