package a.b.user.bean;

/**
 * Reply of one public-IP lookup: code 200 and the ip.
 */
public class IPUser {

    private int code;
    private String ip;

    public int getCode() {
        return code;
    }

    public String getIp() {
        return ip;
    }
}
