/*
 * Gson model of the EH unlock page and its splash screen, which share this one config object. Each
 * text is null when config.json lacks it, and subTitle is a %d pattern for String.format.
 */
package a.b.user.bean;

/**
 * Texts of UnlockEHFragment and the EH splash; subTitle takes one %d.
 */
public class SuperConfigEH {

    private String btn1;
    private String success;
    private String title;
    private String subTitle;
    private String splashTitle;
    private String splashLoading;

    public String getBtn1() {
        return btn1;
    }

    public String getSuccess() {
        return success;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSplashTitle() {
        return splashTitle;
    }

    public String getSplashLoading() {
        return splashLoading;
    }
}
