/*
 * Value handed to OnAdvListener.onClosure. The error constructor marks a failed or skipped ad and
 * leaves isValid false, while the price constructor carries an ecpm and a validity flag. Click
 * state and ad network id are set afterwards.
 */
package a.c.adv.help;

public class Result {

    /**
     * Neither constructor fills it, so it stays 0 unless setCode is called.
     */
    private int code;
    private String error;
    private double price;
    private boolean isClick;
    private boolean isValid;
    /**
     * Network id set from the SDK's ad info, as InsertHelp does when an interstitial closes.
     */
    private int adnPlatform;

    public Result() {

    }

    public Result(String error) {
        this.error = error;
    }

    public Result(double price, boolean isValid) {
        this.price = price;
        this.isValid = isValid;
    }

    /**
     * 获取结果码
     */
    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    /**
     * 获取实时ecpm价格
     */
    public double getPrice() {
        return price;
    }

    /**
     * 是否点击
     */
    public boolean isClick() {
        return isClick;
    }

    /**
     * 是否有效
     *
     * @return true：有效  false：无效
     */
    public boolean isValid() {
        return isValid;
    }

    public void setAdnPlatform(int adnPlatform) {
        this.adnPlatform = adnPlatform;
    }

    public int getAdnPlatform() {
        return adnPlatform;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
