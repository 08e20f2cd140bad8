/*
 * Gson model of Unlock2Fragment's texts, parsed inside AppConfig. The object itself defaults to a
 * new instance there, but any text config.json lacks is null. Tags, labels and tips are shown as
 * they are, while the three %d fields are patterns that need an int argument.
 */
package a.b.user.bean;

/**
 * Texts of Unlock2Fragment; oprice, tips2 and unlock take one %d.
 */
public class SuperConfig2 {

    private String tag1;
    private String tag2;
    private String tag3;
    private String tag4;
    private String tips1;
    private String label1;
    private String label2;
    private String half;
    private String year;
    /**
     * oprice holds a pattern, not a price. For example, String.format with a pattern of "Was %d"
     * and 30 yields "Was 30".
     */
    private String oprice;
    private String free;
    private String tips2;
    private String btn;
    private String unlock;

    public String getTag1() {
        return tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public String getTag4() {
        return tag4;
    }

    public String getTips1() {
        return tips1;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getHalf() {
        return half;
    }

    public String getYear() {
        return year;
    }

    public String getOprice() {
        return oprice;
    }

    public String getFree() {
        return free;
    }

    public String getTips2() {
        return tips2;
    }

    public String getBtn() {
        return btn;
    }

    public String getUnlock() {
        return unlock;
    }
}
