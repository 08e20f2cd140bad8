package a.b.user.bean;

import java.util.List;

/**
 * Texts of Unlock3Fragment; btn2 takes one %d and tips cycles through three lines.
 */
public class SuperConfig3 {

    private String step1;
    private String btn1;
    private String btn2;
    private List<String> tips;

    public String getStep1() {
        return step1;
    }

    public String getBtn1() {
        return btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public List<String> getTips() {
        return tips;
    }
}
