/*
 * Gson model of the default VIP page's texts, parsed inside AppConfig. The SuperConfig1 that
 * AppConfig creates by default keeps the object non-null, but each text here is null when
 * config.json lacks it. The %d texts are format patterns, and String.format throws
 * MissingFormatArgumentException when no int argument is passed.
 */
package a.b.user.bean;

/**
 * Texts of the default VIP page (Unlock1Fragment); numberMake, numberRegister and deBlockTxt take one %d.
 */
public class SuperConfig1 {

    private String tips1;
    private String tips2;
    private String deBlockTxt;
    private String price1Sub;
    private String price1;
    private String price2;
    private String price3;
    private String numberMake;
    private String numberRegister;

    public String getTips1() {
        return tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public String getDeBlockTxt() {
        return deBlockTxt;
    }

    public String getPrice1Sub() {
        return price1Sub;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getPrice3() {
        return price3;
    }

    public String getNumberMake() {
        return numberMake;
    }

    public String getNumberRegister() {
        return numberRegister;
    }
}
