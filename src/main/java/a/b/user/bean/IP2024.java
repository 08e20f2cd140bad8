package a.b.user.bean;

/**
 * Reply of one public-IP lookup: ret "ok" and the ip.
 */
public class IP2024 {

    private String ret;
    private String ip;

    public String getRet() {
        return ret;
    }

    public String getIp() {
        return ip;
    }
}
