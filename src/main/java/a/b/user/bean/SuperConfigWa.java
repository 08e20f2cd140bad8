/*
 * Gson model of the texts for UnlockWaFragment and UnlockWaView, parsed inside AppConfig, so both
 * screens read the same strings. Each text is null when config.json lacks it. Only waBtnTips is a
 * format pattern; the rest are shown as they are.
 */
package a.b.user.bean;

/**
 * Texts of UnlockWaFragment and UnlockWaView; waBtnTips takes one %d.
 */
public class SuperConfigWa {

    private String waTitle;
    private String waLoading;
    private String waSubTips1;
    private String waSubTips2;
    private String waSubTips3;
    private String waSubTips4;
    private String waSubTips5;
    private String waItemTips;
    private String waItemTips2;
    private String waItemBtn;
    /**
     * Needs exactly one int. For example, String.format with a pattern of "%d left" and 3 yields
     * "3 left", and calling it with no argument throws.
     */
    private String waBtnTips;
    private String waBtn;

    public String getWaTitle() {
        return waTitle;
    }

    public String getWaLoading() {
        return waLoading;
    }

    public String getWaSubTips1() {
        return waSubTips1;
    }

    public String getWaSubTips2() {
        return waSubTips2;
    }

    public String getWaSubTips3() {
        return waSubTips3;
    }

    public String getWaSubTips4() {
        return waSubTips4;
    }

    public String getWaSubTips5() {
        return waSubTips5;
    }

    public String getWaItemTips() {
        return waItemTips;
    }

    public String getWaItemTips2() {
        return waItemTips2;
    }

    public String getWaItemBtn() {
        return waItemBtn;
    }

    public String getWaBtnTips() {
        return waBtnTips;
    }

    public String getWaBtn() {
        return waBtn;
    }
}
