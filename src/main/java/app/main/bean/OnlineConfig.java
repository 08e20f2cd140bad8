/*
 * Holds remote configuration as string fields, most with defaults that stay in place until a
 * setter overwrites them. Each field has a plain getter and setter. Three methods read flags from
 * these strings: isCloseAd, isInterceptTask and onlineImage. UserInfo carries an instance as
 * app_config.
 */
package app.main.bean;

import a.b.user.bean.TipsData;
import a.b.utils.Utils;

import android.text.TextUtils;

import java.util.List;

public class OnlineConfig {
    /**
     * delay_unlock_vip : 3
     */

    private String delay_unlock_vip = "3";
    private String vip_cover;
    private String online_src;

    /**
     * These defaults apply whenever no value is set; popup_cpm_num feeds isInterceptTask.
     */
    private String unlock_vip_num = "5";
    private String popup_cpm_num = "3";
    private TipsData tips_data;
    private String auto_play_video = "0";
    /**
     * limit_package, limit_ad, tips_data, vip_cover and online_src have no default and can be
     * null.
     */
    private List<String> limit_package;
    private String limit_ad;
    private String close_ad = "0";

    private String startup_page_conf = "";
    private String unlock_vip_conf = "";

    public String getAuto_play_video() {
        return auto_play_video;
    }

    public String getClose_ad() {
        return close_ad;
    }

    public String getDelay_unlock_vip() {
        return delay_unlock_vip;
    }

    public String getLimit_ad() {
        return limit_ad;
    }

    public List<String> getLimit_package() {
        return limit_package;
    }

    public String getOnline_src() {
        return online_src;
    }

    public String getPopup_cpm_num() {
        return popup_cpm_num;
    }

    /**
     * Declared among the getters, with an empty-string default like the other *_conf fields.
     */
    private String product_type = "";

    public String getProduct_type() {
        return product_type;
    }

    public String getStartup_page_conf() {
        return startup_page_conf;
    }

    public TipsData getTips_data() {
        return tips_data;
    }

    public String getUnlock_vip_conf() {
        return unlock_vip_conf;
    }

    public String getUnlock_vip_num() {
        return unlock_vip_num;
    }

    public String getVip_cover() {
        return vip_cover;
    }

    public boolean isCloseAd() {
        // Null and "" return false here; any other value is true only when it equals "1" exactly,
        // so "0", " 1" or "true" give false.
        if (TextUtils.isEmpty(getClose_ad())) {
            return false;
        }
        return TextUtils.equals("1", getClose_ad());
    }

    public boolean isInterceptTask() {
        // The default "3" parses to 3 and returns true; a value of "0" returns false.
        return Utils.parseInt(getPopup_cpm_num()) > 0;
    }

    public boolean onlineImage() {
        // True only for exactly "1"; the null default gives false.
        return TextUtils.equals("1", getOnline_src());
    }

    public void setAuto_play_video(String auto_play_video) {
        this.auto_play_video = auto_play_video;
    }

    public void setClose_ad(String close_ad) {
        this.close_ad = close_ad;
    }

    public void setDelay_unlock_vip(String delay_unlock_vip) {
        this.delay_unlock_vip = delay_unlock_vip;
    }

    public void setLimit_ad(String limit_ad) {
        this.limit_ad = limit_ad;
    }

    public void setLimit_package(List<String> limit_package) {
        this.limit_package = limit_package;
    }

    public void setOnline_src(String online_src) {
        this.online_src = online_src;
    }

    public void setPopup_cpm_num(String popup_cpm_num) {
        this.popup_cpm_num = popup_cpm_num;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setStartup_page_conf(String startup_page_conf) {
        this.startup_page_conf = startup_page_conf;
    }

    public void setTips_data(TipsData tips_data) {
        this.tips_data = tips_data;
    }

    public void setUnlock_vip_conf(String unlock_vip_conf) {
        this.unlock_vip_conf = unlock_vip_conf;
    }

    public void setUnlock_vip_num(String unlock_vip_num) {
        this.unlock_vip_num = unlock_vip_num;
    }

    public void setVip_cover(String vip_cover) {
        this.vip_cover = vip_cover;
    }
}
