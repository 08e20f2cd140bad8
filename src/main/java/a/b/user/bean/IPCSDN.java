package a.b.user.bean;

/**
 * Reply of one public-IP lookup: code 200 and a data object holding the ip.
 */
public class IPCSDN {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ip;

        public String getIp() {
            return ip;
        }
    }
}
