package a.b.user.bean;

/**
 * The app's channel: site id (analytics channel) and soft id.
 */
public class Channel {

    private String site_id;
    private String soft_id;

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }
}
