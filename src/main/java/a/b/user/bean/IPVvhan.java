package a.b.user.bean;

/**
 * Reply of one public-IP lookup: a success flag and the ip.
 */
public class IPVvhan {

    private boolean success;
    private String ip;

    public boolean isSuccess() {
        return success;
    }

    public String getIp() {
        return ip;
    }
}
