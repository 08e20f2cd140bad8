/*
 * Groups string constants for item types, event names and storage keys; every value except KEY_UM
 * is a literal.
 */
package app.main.constance;

import a.b.utils.Utils;

public interface Constance {

    /**
     * Item types are strings, so compare them with equals rather than as numbers.
     */
    String DATA_ITEM_HOR_2 = "1";
    String DATA_ITEM_VER_3_C = "2";
    String DATA_ITEM_VER_3 = "3";
    String DATA_ITEM_BANNER = "4";
    String DATA_ITEM_BIXUE = "5";
    String DATA_ITEM_AD = "6";

    /**
     * 播放视频
     */
    String EVENT_VIDEO = "play_video";
    /**
     * 完成CPM
     */
    String EVENT_CPM = "complete_cpm";
    /**
     * 领取VIP
     */
    String EVENT_VIP = "receive_vip";
    /**
     * Not a literal: computed from Utils.getString() once, when the interface is first
     * initialised.
     */
    String KEY_UM = Utils.getString().getKeyUm();
    /**
     * 广告状态
     */
    String SP_AD_STATUS = "ad_status";
    String SP_CONFIG = "config";
}
