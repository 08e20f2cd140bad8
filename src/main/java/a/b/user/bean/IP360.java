package a.b.user.bean;

/**
 * Reply of one public-IP lookup: code 200 and the ip as data.
 */
public class IP360 {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
