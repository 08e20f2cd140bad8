/*
 * Carries user lists, host settings, keys and the relative download paths that RewardTask's
 * constructor joins onto app and storage directories to build its static scan paths. Every field
 * is a plain value that is set and read without checks. Setters store the list references they are
 * given, and getters return those same references.
 */
package a.c.bean;

import java.util.List;

public class UserData {

    /**
     * The three lists avatar, nickname and userid are kept separately; nothing here keeps their
     * sizes or orders aligned.
     */
    private List<String> avatar;
    private String channelPath;
    /**
     * host is a single string while hosts is a list; they are stored independently and nothing
     * keeps one inside the other.
     */
    private String host;
    private String hostError;
    private List<String> hosts;
    private String imagePath;
    private String keyTopId;
    private String keyTopKey;
    private String keyUm;

    private String netTips;
    private String netTitle;

    private List<String> nickname;
    /**
     * pathCSJ1 and pathKS1 are passed as the type name to Context.getExternalFilesDir, so they
     * name a subdirectory of the app's external files folder.
     */
    private String pathCSJ1;
    /**
     * pathCSJ2, pathGDT1, pathGDT2 and pathKS2 are appended to a directory path by plain string
     * concatenation, so each needs its own leading separator. For example "/x" gives ".../files/x"
     * rather than ".../filesx".
     */
    private String pathCSJ2;
    private String pathGDT1;
    private String pathGDT2;
    private String pathKS1;
    private String pathKS2;
    /**
     * Starts as "https", and this class offers no setter for it.
     */
    private String scheme = "https";

    private List<String> userid;

    public List<String> getAvatar() {
        return this.avatar;
    }

    public String getChannelPath() {
        return this.channelPath;
    }

    public String getHost() {
        return this.host;
    }

    public String getHostError() {
        return this.hostError;
    }

    public List<String> getHosts() {
        return this.hosts;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getKeyTopId() {
        return this.keyTopId;
    }

    public String getKeyTopKey() {
        return this.keyTopKey;
    }

    public String getKeyUm() {
        return this.keyUm;
    }

    public String getNetTips() {
        return this.netTips;
    }

    public String getNetTitle() {
        return this.netTitle;
    }

    public List<String> getNickname() {
        return this.nickname;
    }

    public String getPathCSJ1() {
        return this.pathCSJ1;
    }

    public String getPathCSJ2() {
        return this.pathCSJ2;
    }

    public String getPathGDT1() {
        return this.pathGDT1;
    }

    public String getPathGDT2() {
        return this.pathGDT2;
    }

    public String getPathKS1() {
        return this.pathKS1;
    }

    public String getPathKS2() {
        return this.pathKS2;
    }

    public String getScheme() {
        return this.scheme;
    }

    public List<String> getUserid() {
        return this.userid;
    }

    public void setAvatar(List<String> avatar) {
        this.avatar = avatar;
    }

    public void setChannelPath(String channelPath) {
        this.channelPath = channelPath;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHostError(String hostError) {
        this.hostError = hostError;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setKeyTopId(String keyTopId) {
        this.keyTopId = keyTopId;
    }

    public void setKeyTopKey(String keyTopKey) {
        this.keyTopKey = keyTopKey;
    }

    public void setKeyUm(String keyUm) {
        this.keyUm = keyUm;
    }

    public void setNetTips(String netTips) {
        this.netTips = netTips;
    }

    public void setNetTitle(String netTitle) {
        this.netTitle = netTitle;
    }

    public void setNickname(List<String> nickname) {
        this.nickname = nickname;
    }

    public void setPathCSJ1(String pathCSJ1) {
        this.pathCSJ1 = pathCSJ1;
    }

    public void setPathCSJ2(String pathCSJ2) {
        this.pathCSJ2 = pathCSJ2;
    }

    public void setPathGDT1(String pathGDT1) {
        this.pathGDT1 = pathGDT1;
    }

    public void setPathGDT2(String pathGDT2) {
        this.pathGDT2 = pathGDT2;
    }

    public void setPathKS1(String pathKS1) {
        this.pathKS1 = pathKS1;
    }

    public void setPathKS2(String pathKS2) {
        this.pathKS2 = pathKS2;
    }

    public void setUserid(List<String> userid) {
        this.userid = userid;
    }
}
