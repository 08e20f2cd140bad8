package a.b.user.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's hidden strings. Every text defaults to "" and ip to an empty list, so callers
 * format empty text when no strings are handed over.
 */
public class StringJson {

    private List<String> ip = new ArrayList<>();
    private String keyUm = "";
    private String moreTitle = "";
    private String moreSubTitle = "";
    private String vipSuccess = "";

    public List<String> getIp() {
        return ip;
    }

    public String getKeyUm() {
        return keyUm;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public String getMoreSubTitle() {
        return moreSubTitle;
    }

    public String getVipSuccess() {
        return vipSuccess;
    }
}
