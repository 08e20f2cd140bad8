/*
 * Holds seven text strings, each stored and returned unchanged by its setter and getter. There are
 * no defaults, so any field that is never set stays null, and code that shows or formats these
 * values must allow for null.
 */
package a.b.user.bean;

public class Tips {

    private String chapterMore;

    private String chapterTxt;

    private String vipEh;

    private String  task;

    private String vip;

    private String vipJM;

    private String vipWa;

    /**
     * Getters and setters are listed alphabetically, not in field order. Each one only returns or
     * assigns its own field.
     */
    public String getChapterMore() {
        return chapterMore;
    }

    public String getChapterTxt() {
        return chapterTxt;
    }

    public String getTask() {
        return task;
    }

    public String getVip() {
        return vip;
    }

    public String getVipEh() {
        return vipEh;
    }

    public String getVipJM() {
        return vipJM;
    }

    public String getVipWa() {
        return vipWa;
    }

    public void setChapterMore(String chapterMore) {
        this.chapterMore = chapterMore;
    }

    public void setChapterTxt(String chapterTxt) {
        this.chapterTxt = chapterTxt;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setVipEh(String vipEh) {
        this.vipEh = vipEh;
    }

    public void setVipJM(String vipJM) {
        this.vipJM = vipJM;
    }

    public void setVipWa(String vipWa) {
        this.vipWa = vipWa;
    }
}
