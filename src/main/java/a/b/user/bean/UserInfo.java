/*
 * Profile record for one user. Every value, ids, counts and flags included, is kept as a String,
 * so numeric or yes/no values must be parsed by the caller. Setters store values and getters
 * return them without any validation.
 */
package a.b.user.bean;

public class UserInfo {
    private String userid;
    private String avatar;
    private String nickname;
    private String position;
    private String config_book_num;
    private String is_book_vip;
    private String book_vip;

    public String getAvatar() {
        return avatar;
    }

    public String getBook_vip() {
        return book_vip;
    }

    public String getConfig_book_num() {
        return config_book_num;
    }

    public String getIs_book_vip() {
        return is_book_vip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPosition() {
        return position;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBook_vip(String book_vip) {
        this.book_vip = book_vip;
    }

    public void setConfig_book_num(String config_book_num) {
        this.config_book_num = config_book_num;
    }

    public void setIs_book_vip(String is_book_vip) {
        this.is_book_vip = is_book_vip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Prints all seven fields in declaration order, each wrapped in single quotes, and a null
     * field appears as 'null'. The output includes the user id, avatar and nickname values, so
     * anything that logs this string writes those values out.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", position='" + position + '\'' +
                ", config_book_num='" + config_book_num + '\'' +
                ", is_book_vip='" + is_book_vip + '\'' +
                ", book_vip='" + book_vip + '\'' +
                '}';
    }
}
