/*
 * Serves the comic screens' data from local sources, with no network call. Each public request
 * first calls onRequest on the callback, then schedules its result through the inherited
 * runnableDelayed and delivers it with onSuccess or onError. Home, detail, ranking, bookshelf and
 * chapter pages come from DataCache. Likes, follows and chapter unlocks are values kept in
 * CacheUtils under per-id keys. Access to a chapter depends on its free flag, DataManager's
 * super-user state and the unlock flag that chapterDeblock writes.
 */
package a.b.index;

import a.b.index.bean.Banners;
import a.b.index.bean.CartoonDetailBean;
import a.b.index.bean.CartoonIndex;
import a.b.index.bean.CartoonIndexItem;
import a.b.index.bean.CartoonItem;
import a.b.index.bean.ChapterDetailBean;
import a.b.net.DataBase;
import a.b.user.call.OnHttpCallback;
import a.b.utils.DataCache;
import a.c.utils.CacheUtils;
import a.c.utils.DataManager;
import app.main.constance.Constance;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

public class CartoonData extends DataBase {

    /**
     * Set true when category or changed starts and false when its delayed runnable runs; both
     * methods share it, so isLoadingCategory reports either request in flight.
     */
    private static boolean isLoading;

    /**
     * 推荐首页
     *
     * @param callBack
     */
    public static void index(final OnHttpCallback<List<CartoonIndexItem>> callBack) {
        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                // The home data passes through changedData, which prepends the extra rows, before
                // its book list reaches the callback.
                CartoonIndex cartoonIndex = changedData(DataCache.getIndex());
                if (callBack != null)
                    callBack.onSuccess(cartoonIndex.getBook_list());
            }
        }, 600L);
    }

    /**
     * 点赞
     *
     * @param bookId
     * @param callBack
     */
    public static void cartoonLike(final String bookId, final OnHttpCallback<JsonObject> callBack) {
        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                // Each call flips the stored flag for this book, so two calls in a row restore the
                // start state; a book never liked reads false and becomes true.
                boolean isLike = CacheUtils.getInstance().getBoolean("like_id_" + bookId, false);
                CacheUtils.getInstance().putBoolean("like_id_" + bookId, !isLike);

                // The callback gets null, so callers must read the new state from the cache.
                if (callBack != null) callBack.onSuccess(null);
            }
        }, 500L);
    }

    /**
     * 详情
     *
     * @param callBack
     */
    public static void cartoonDetail(final OnHttpCallback<CartoonDetailBean> callBack) {
        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onSuccess(DataCache.getDetail());
            }
        }, 600L);
    }

    /**
     * 关注
     *
     * @param callBack
     */
    public static void cartoonFollow(final CartoonItem cartoonItem, final OnHttpCallback<JsonObject> callBack) {
        // A null item fails at once with onError code 0, so the callback never gets onRequest in
        // this case.
        if (cartoonItem == null) {
            if (callBack != null) {
                callBack.onError(0, "错误");
            }
            return;
        }

        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                // The saved JSON is also the follow flag: an absent or empty string means not
                // followed, so the first call stores the serialized item and the next call clears
                // it to an empty string.
                String followJson = CacheUtils.getInstance().getString("follow_id_" + cartoonItem.getId());
                if (TextUtils.isEmpty(followJson)) {
                    CacheUtils.getInstance().putString("follow_id_" + cartoonItem.getId(), new Gson().toJson(cartoonItem));
                    if (callBack != null) callBack.onSuccess(null);
                } else {
                    CacheUtils.getInstance().putString("follow_id_" + cartoonItem.getId(), "");
                    if (callBack != null) callBack.onSuccess(null);
                }
            }
        }, 600L);
    }


    /**
     * 榜单
     *
     * @param type
     * @param callBack
     */
    public static void category(String type, final OnHttpCallback<List<CartoonItem>> callBack) {
        // Raised before onRequest, so isLoadingCategory is true during that callback and until the
        // delayed result; the type argument does not change which list is returned.
        isLoading = true;
        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before onSuccess so the callback already sees loading as finished.
                isLoading = false;
                if (callBack != null) callBack.onSuccess(DataCache.categoryIndex().getList());
            }
        }, 600L);
    }


    public static boolean isLoadingCategory() {
        return isLoading;
    }

    /**
     * 书架
     *
     * @param type
     * @param callBack
     */
    public static void changed(String type, final OnHttpCallback<List<CartoonItem>> callBack) {
        isLoading = true;
        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                if (callBack != null) callBack.onSuccess(DataCache.changed().getList());
            }
        }, 600L);
    }

    /**
     * 给首页数据加上b行数据
     *
     * @param cartoonIndex
     * @return
     */
    private static CartoonIndex changedData(CartoonIndex cartoonIndex) {
        // The book list must be non-null and mutable, since rows are inserted into it in place;
        // when it is empty or there are no banners, only the DATA_ITEM_BIXUE row is prepended.
        if (cartoonIndex.getBook_list().isEmpty() || cartoonIndex.getBanners() == null || cartoonIndex.getBanners().getBanners().isEmpty()) {
            CartoonIndexItem bxItem = new CartoonIndexItem();
            bxItem.setItem_category(Constance.DATA_ITEM_BIXUE);
            cartoonIndex.getBook_list().add(0, bxItem);
            return cartoonIndex;
        }


        // Both rows go in at index 0, so the banner, added last, ends up first: [A, B] becomes
        // [banner, bx, A, B].
        CartoonIndexItem bxItem = new CartoonIndexItem();
        bxItem.setItem_category(Constance.DATA_ITEM_BIXUE);
        cartoonIndex.getBook_list().add(0, bxItem);
        CartoonIndexItem banner = new CartoonIndexItem();
        List<Banners> bannerList = cartoonIndex.getBanners().getBanners();

        banner.setBanners(bannerList);
        banner.setItem_category(Constance.DATA_ITEM_BANNER);
        cartoonIndex.getBook_list().add(0, banner);

        return cartoonIndex;
    }


    /**
     * 章节内容
     */
    public static void getChapterPage(String bookId, final String chapterId, final boolean is_free, final boolean is_next, final OnHttpCallback<ChapterDetailBean> callBack) {
        if (callBack != null) {
            callBack.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                // Free chapters skip every check; for paid ones a non-super user gets onError code
                // 0, and a super user gets the page only if isUnLock holds for this book and
                // chapter, otherwise onError code 4000.
                if (is_free) {
                    if (callBack != null)
                        callBack.onSuccess(DataCache.getChapters(is_next));
                } else {
                    boolean isVip = DataManager.getInstance().isSuperUser();
                    if (!isVip) {
                        if (callBack != null) {
                            callBack.onError(0, "");
                        }
                    } else {
                        boolean unLock = isUnLock(bookId, chapterId);
                        if (unLock) {
                            if (callBack != null)
                                callBack.onSuccess(DataCache.getChapters(is_next));
                        } else {
                            if (callBack != null) {
                                callBack.onError(4000, "");
                            }
                        }
                    }
                }
            }
        }, 600L);
    }

    /*是否已解锁更多章节*/
    public static void getMoreChapter(String bookId, OnHttpCallback<Boolean> callback) {
        if (callback != null) {
            callback.onRequest();
        }
        runnableDelayed(new Runnable() {
            @Override
            public void run() {
                // The answer comes from DataManager, not from the per-chapter flags that isUnLock
                // reads.
                boolean unlocked = DataManager.getInstance().isUnLockMoreChapter(bookId);
                if (callback != null) {
                    callback.onSuccess(unlocked);
                }
            }
        }, 500L);
    }

    /**
     * The key joins both ids, e.g. book "12" and chapter "3" give "lock_12_3"; a chapter never
     * unlocked reads false.
     */
    public static boolean isUnLock(String bookId, String chapterId) {
        return CacheUtils.getInstance().getBoolean("lock_" + bookId + "_" + chapterId, false);
    }

    public static void unLock(String bookId, String chapterId) {
        CacheUtils.getInstance().putBoolean("lock_" + bookId + "_" + chapterId, true);
    }


    /**
     * Runs with no delay: onRequest, the flag write and onSuccess all happen before return, so a
     * later getChapterPage for this chapter finds it unlocked.
     */
    public static void chapterDeblock(String bookId, String chapterId, String lockPrice, OnHttpCallback<JsonObject> callback) {
        if (callback != null) {
            callback.onRequest();
        }
        unLock(bookId, chapterId);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

}
