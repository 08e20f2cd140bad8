/*
 * Carries a user's nickname, id, token and avatar, plus that user's OnlineConfig, through getters
 * and setters with no further logic.
 */
package app.main.bean;

public class UserInfo {

    private String nickname;
    private String userid;
    private String usertoken;

    /**
     * Null until set, so callers must check it before reading any config flag.
     */
    private OnlineConfig app_config;

    private String avatar;

    public OnlineConfig getApp_config() {
        return app_config;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setApp_config(OnlineConfig app_config) {
        this.app_config = app_config;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
