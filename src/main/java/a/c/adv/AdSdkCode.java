/*
 * Lazily created singleton returning a fixed placement id for each ad type.
 */
package a.c.adv;

public class AdSdkCode {

    private static volatile AdSdkCode mInstance;

    public static AdSdkCode getInstance() {
        // Takes the lock on every call, not only the first, unlike the double-checked helper
        // singletons.
        synchronized (AdSdkCode.class) {
            if (mInstance == null) {
                mInstance = new AdSdkCode();
            }
            return mInstance;
        }
    }

    public String getCodeBanner() {
        return "";
    }

    public String getCodeInsert() {
        return "";
    }

    public String getCodeSplash() {
        return "";
    }

    public String getCodeStream() {
        return "";
    }

    public String getCodeVideo() {
        return "YOUR_VIDEO_PLACEMENT_ID";
    }

}
