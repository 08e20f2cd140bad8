/*
 * A pair of Strings: open, which TipsData compares with "1" to decide whether the entry is on, and
 * txt, which is only stored and returned.
 */
package a.b.user.bean;

public class TipsOnline {

    private String open;

    private String txt;

    public String getOpen() {
        return open;
    }

    public String getTxt() {
        return txt;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
