/*
 * Gson model of Unlock4Fragment's texts, parsed inside AppConfig. Each text is null when
 * config.json lacks it. line, btn2 and people are patterns that need one int argument, and label3
 * needs the app name.
 */
package a.b.user.bean;

/**
 * Texts of Unlock4Fragment; label3 takes the app name (%s), line, btn2 and people one %d.
 */
public class SuperConfig4 {

    private String label1;
    private String loading;
    private String label2;
    /**
     * Pass a String here, which %s accepts. If the pattern held %d instead, a String argument
     * would throw IllegalFormatConversionException.
     */
    private String label3;
    private String label4;
    private String line;
    private String label5;
    private String enter;
    private String tips;
    private String btn1;
    private String btn2;
    private String people;

    public String getLabel1() {
        return label1;
    }

    public String getLoading() {
        return loading;
    }

    public String getLabel2() {
        return label2;
    }

    public String getLabel3() {
        return label3;
    }

    public String getLabel4() {
        return label4;
    }

    public String getLine() {
        return line;
    }

    public String getLabel5() {
        return label5;
    }

    public String getEnter() {
        return enter;
    }

    public String getTips() {
        return tips;
    }

    public String getBtn1() {
        return btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public String getPeople() {
        return people;
    }
}
