/*
 * Gson model of UnlockJMFragment's texts, parsed inside AppConfig. Each text is null when
 * config.json lacks it.
 */
package a.b.user.bean;

/**
 * Texts of UnlockJMFragment; subTitle takes one %d and btn2 two (done, needed).
 */
public class SuperConfigJM {

    private String title;
    private String subTitle;
    private String tips1;
    private String tips2;
    private String tips3;
    private String btn1;
    /**
     * Arguments fill the two %d in order, done first and then needed. For example, 2 and 5 turn a
     * pattern of "%d/%d" into "2/5".
     */
    private String btn2;
    private String unlockTips;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTips1() {
        return tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public String getTips3() {
        return tips3;
    }

    public String getBtn1() {
        return btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public String getUnlockTips() {
        return unlockTips;
    }
}
