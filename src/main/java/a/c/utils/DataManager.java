package a.c.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.Random;

/**
 * Unlock and play counters, kept in CacheUtils.
 */
public class DataManager {

    /**
     * Videos needed to unlock the "more" chapters of one book.
     */
    private static final int MORE_CONFIG = 3;

    private static volatile DataManager mInstance;

    public static DataManager getInstance() {
        if (mInstance == null) {
            synchronized (DataManager.class) {
                if (mInstance == null) {
                    mInstance = new DataManager();
                }
            }
        }
        return mInstance;
    }

    private CacheUtils cache() {
        return CacheUtils.getInstance();
    }

    /**
     * Adds one to the int under key and returns the new value.
     */
    private int increase(String key) {
        int count = cache().getInt(key, 0) + 1;
        cache().putInt(key, count);
        return count;
    }

    /**
     * The value kept under key, or one picked at random from list and kept ("" for an empty list).
     */
    private String pick(String key, List<String> list) {
        String value = cache().getString(key);
        if (TextUtils.isEmpty(value) && list != null && !list.isEmpty()) {
            value = list.get(new Random().nextInt(list.size()));
            cache().putString(key, value);
        }
        return value;
    }

    public void addRewardPlay() {
        increase("reward_play_count");
    }

    public void addUnLock() {
        increase("unlock_vip_current");
    }

    public int addVideoCount() {
        return increase("video_count");
    }

    /**
     * True once at least one unlock was done.
     */
    public boolean existUnLockHistory() {
        return getVipCurrent() > 0;
    }

    public String getAvatar() {
        return pick("off_avatar", BaseUtils.getUserData().getAvatar());
    }

    public int getMoreConfig() {
        return MORE_CONFIG;
    }

    public int getMoreCurrent(String bookId) {
        return cache().getInt("more_" + bookId, 0);
    }

    public String getNickname() {
        return pick("off_nickname", BaseUtils.getUserData().getNickname());
    }

    public int getTotalPlayCount() {
        return cache().getInt("reward_play_count", 0);
    }

    public String getUserid() {
        return pick("off_userid", BaseUtils.getUserData().getUserid());
    }

    public int getVipConfig() {
        return cache().getInt("unlock_vip_num", 0);
    }

    public int getVipCurrent() {
        return cache().getInt("unlock_vip_current", 0);
    }

    public boolean isSuperUser() {
        return getVipCurrent() >= getVipConfig();
    }

    public boolean isUnLockMoreChapter(String bookId) {
        return getMoreCurrent(bookId) >= getMoreConfig();
    }

    public void setVipConfig(int num) {
        cache().putInt("unlock_vip_num", num);
    }

    public void unLockMoreChapter(String bookId) {
        increase("more_" + bookId);
    }
}
