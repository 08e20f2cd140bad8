/*
 * Serves app data from local storage instead of the network. Each method calls onRequest at once,
 * then delivers its result through onSuccess from a Runnable handed to runnableDelayed with a
 * fixed delay. Bookshelf entries come from cache keys; the other lists come from DataCache.
 */
package a.b.user;

import a.b.index.bean.CartoonItem;
import a.b.net.DataBase;
import a.b.user.bean.BookshelfBean;
import a.b.user.call.OnHttpCallback;
import a.b.utils.DataCache;
import a.c.utils.CacheUtils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据
 */
public class AppData extends DataBase {


    /**
     * 书架数据
     */
    public static void bookshelfPage(OnHttpCallback<List<CartoonItem>> callBack) {
        if (callBack != null) {
            callBack.onRequest();
        }
        // The bookshelf is rebuilt from every cache key with the follow_id_ prefix, and each value
        // is parsed from JSON into a CartoonItem. No keys or no matches give an empty list, which
        // is still passed to onSuccess.
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                // Keys are read when the Runnable runs, so items followed between the call and the
                // delayed run still appear.
                String[] keys = CacheUtils.getInstance().getAll();
                List<CartoonItem> list = new ArrayList<>();
                if (keys != null && keys.length > 0) {
                    for (String key : keys) {
                        if (!key.startsWith("follow_id_")) continue;
                        String data = CacheUtils.getInstance().getString(key);
                        // Empty stored values are skipped instead of parsed.
                        if (TextUtils.isEmpty(data)) continue;
                        list.add(new Gson().fromJson(data, CartoonItem.class));
                    }
                }
                if (callBack != null) {
                    callBack.onSuccess(list);
                }
            }
        }, 600L);
    }

    /**
     * 分类数据, dataType 为 "1" 时取另一组分类
     */
    public static void categoryData(final String tag, final String dataType, final int page, final int pageSize, final OnHttpCallback<BookshelfBean> callBack) {
        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    // Only the exact string "1" sets the flag; null or any other value selects the
                    // default category set.
                    boolean is18 = "1".equals(dataType);
                    BookshelfBean category = DataCache.getCategory(is18);
                    callBack.onSuccess(category);
                }
            }
        }, 600L);
    }

    /**
     * 直接返回数据
     */
    public static void hotData(int page, int pageSize, final OnHttpCallback<BookshelfBean> callBack) {
        // onRequest runs on the calling thread before the delayed work is posted.
        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(DataCache.getBX());
                }
            }
        }, 600L);
    }

    public static void moreData(String dataType, int page, int pageSize, final OnHttpCallback<BookshelfBean> callBack) {
        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(DataCache.getMore());
                }
            }
        }, 600L);
    }


    public static void recommendData(final OnHttpCallback<BookshelfBean> callBack) {
        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(DataCache.getRecommend());
                }
            }
        }, 600L);
    }
}
