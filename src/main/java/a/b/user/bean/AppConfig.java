package a.b.user.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own settings (assets data/config.json): texts of every VIP page, the style lists the
 * online config names are looked up in, the category chips, the video tips and the download info.
 * Lists and pages default to empty ones, so a config that lacks them still answers.
 */
public class AppConfig {

    /**
     * unlock_vip_conf is looked up here: 0 Unlock2, 1 Unlock3, 2 Wa, 3 JM, 4 Unlock4, 5 EH.
     */
    private List<String> unlockStyle = new ArrayList<>();
    /**
     * startup_page_conf is looked up here (0-10, see FullActivity.initSplash).
     */
    private List<String> startStyle = new ArrayList<>();
    /**
     * product_type is looked up here (0-3) when startup_page_conf matches no style.
     */
    private List<String> startTag = new ArrayList<>();
    private List<String> category = new ArrayList<>();
    private Tips videoTips = new Tips();
    private DownInfoBean down_info;
    private SuperConfig1 superConfig1 = new SuperConfig1();
    private SuperConfig2 superConfig2 = new SuperConfig2();
    private SuperConfig3 superConfig3 = new SuperConfig3();
    private SuperConfig4 superConfig4 = new SuperConfig4();
    private SuperConfigEH superConfigEh = new SuperConfigEH();
    private SuperConfigJM superConfigJm = new SuperConfigJM();
    private SuperConfigWa superConfigWa = new SuperConfigWa();

    public List<String> getUnlockStyle() {
        return unlockStyle;
    }

    public List<String> getStartStyle() {
        return startStyle;
    }

    public List<String> getStartTag() {
        return startTag;
    }

    /**
     * A copy: CategoryFragment inserts "全部" into what it gets, which must not grow the config.
     */
    public List<String> getCategory() {
        return category == null ? null : new ArrayList<>(category);
    }

    public Tips getVideoTips() {
        return videoTips;
    }

    public DownInfoBean getDown_info() {
        return down_info;
    }

    public SuperConfig1 getSuperConfig1() {
        return superConfig1;
    }

    public SuperConfig2 getSuperConfig2() {
        return superConfig2;
    }

    public SuperConfig3 getSuperConfig3() {
        return superConfig3;
    }

    public SuperConfig4 getSuperConfig4() {
        return superConfig4;
    }

    public SuperConfigEH getSuperConfigEh() {
        return superConfigEh;
    }

    public SuperConfigJM getSuperConfigJm() {
        return superConfigJm;
    }

    public SuperConfigWa getSuperConfigWa() {
        return superConfigWa;
    }

    /**
     * Where 立即下载 leads: the h5 page when set, else the apk.
     */
    public static class DownInfoBean {

        private String h5_url;
        private String apk_path;

        public String getH5_url() {
            return h5_url;
        }

        public String getApk_path() {
            return apk_path;
        }
    }
}
