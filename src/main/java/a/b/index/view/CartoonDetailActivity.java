/*
 * Shows the detail page for one comic: a header with covers, category tags, like and follow state,
 * a horizontal chapter strip, comments, and a recommendation list. onCreated builds mCartoonItem
 * from a Gson string in the "details" extra, or from DataCache.getDetail() when that extra is
 * absent. loadData then fetches the detail bean, and setPageView fills the header, chapters and
 * comments. Opening a chapter goes through getChapterInfo. On success it starts the reader. On
 * error code 4000 it plays a video and calls delockChapter, which retries getChapterInfo once the
 * unlock succeeds. The refresh flag set when the reader opens makes onResume reload the page.
 */
package a.b.index.view;

import a.b.R;
import app.main.base.BaseActivity;
import a.b.index.CartoonData;
import a.b.index.adapter.DetailChapterAdapter;
import a.b.index.adapter.DetailCommentAdapter;
import a.b.index.bean.CartoonDetailBean;
import a.b.index.bean.CartoonItem;
import a.b.index.bean.CategoryBean;
import a.b.index.bean.ChapterDetailBean;
import a.b.index.bean.ChaptersBean;
import a.b.user.UserManager;
import a.b.user.call.OnHttpCallback;
import a.b.utils.DataCache;
import a.b.utils.ImageModel;
import a.b.utils.ScreenUtils;
import a.b.utils.ToastUtils;
import a.b.utils.Utils;
import a.c.adv.AdSdk;
import a.c.adv.help.Result;
import a.c.adv.listener.OnAdvListener;
import a.c.adv.widgets.ExpressAdView;
import a.c.utils.CacheUtils;
import a.c.utils.DataManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CartoonDetailActivity extends BaseActivity {

    /**
     * Set once in onCreated before loadData; every action method returns early while it is still
     * null.
     */
    private CartoonItem mCartoonItem;
    /**
     * Created only by showChapter when the chapter list is non-empty, so showChapterDialog does
     * nothing before a successful load with chapters.
     */
    private DetailChapterAdapter adapter;
    private RecommendLikeView likeView;
    private TextView likeTv, followTv;
    /**
     * isShowAd limits the interstitial and express ad to the first successful detail load; refresh
     * is set when the reader opens so that onResume reloads once.
     */
    private boolean isShowAd, refresh;

    /**
     * Must run before any header drawing, because likeTv and followTv are assigned here and
     * setLikeView and setFollowView write to them.
     */
    private void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this::click);
        findViewById(R.id.detail_banner).setOnClickListener(this::click);
        findViewById(R.id.more_comment).setOnClickListener(this::click);
        findViewById(R.id.tv_more).setOnClickListener(this::click);
        likeTv = findViewById(R.id.tv_like);
        followTv = findViewById(R.id.tv_follow);
        likeTv.setOnClickListener(this::click);
        followTv.setOnClickListener(this::click);
    }

    /**
     * Routes every click registered in initListener by view id. The banner opens
     * HotRecommendActivity only from the video's onClosure, while more_comment plays a video with
     * no follow-up action.
     */
    private void click(View view) {
        if (view.getId() == R.id.back_btn) {
            // 返回键
            onBackPressed();
        } else if (view.getId() == R.id.detail_banner) {
            // 广告
            AdSdk.showVideo(CartoonDetailActivity.this, new OnAdvListener() {
                @Override
                public void onClosure(Result result) {
                    startActivity(new Intent(CartoonDetailActivity.this, HotRecommendActivity.class));
                }
            });
        } else if (view.getId() == R.id.more_comment) {
            AdSdk.showVideo(CartoonDetailActivity.this, null);
        } else if (view.getId() == R.id.tv_like) {
            cartoonLike();
        } else if (view.getId() == R.id.tv_follow) {
            cartoonFollow();
        } else if (view.getId() == R.id.tv_more) {
            showChapterDialog();
        }
    }

    /**
     * 点赞
     */
    private void cartoonLike() {
        if (mCartoonItem == null) {
            return;
        }
        // The loading dialog opens in onRequest and closes in both onSuccess and onError; on
        // success the icon is redrawn from the cached flag, not from the response body.
        CartoonData.cartoonLike(mCartoonItem.getId(), new OnHttpCallback<JsonObject>() {
            @Override
            public void onRequest() {
                showLoadingDialog("请稍等...");
            }

            @Override
            public void onSuccess(JsonObject data) {
                closeLoadingDialog();
                setLikeView();
            }

            @Override
            public void onError(int code, String msg) {
                closeLoadingDialog();
                Toast.makeText(CartoonDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置点赞的样式
     */
    private void setLikeView() {
        if (mCartoonItem == null) {
            return;
        }
        // Like state is looked up per comic under "like_id_" plus the id, defaulting to false; for
        // id "42" the key is "like_id_42".
        boolean isLike = CacheUtils.getInstance().getBoolean("like_id_" + mCartoonItem.getId(), false);
        int res;
        if (isLike) {
            res = R.mipmap.ic_like2;
        } else {
            res = R.mipmap.ic_like1;
        }
        likeTv.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    /**
     * 关注状态设定
     */
    private void cartoonFollow() {
        if (mCartoonItem == null) {
            return;
        }
        // Unlike cartoonLike, this passes the whole item rather than just its id.
        CartoonData.cartoonFollow(mCartoonItem, new OnHttpCallback<JsonObject>() {
            @Override
            public void onRequest() {
                showLoadingDialog("请稍等...");
            }

            @Override
            public void onSuccess(JsonObject data) {
                closeLoadingDialog();
                setFollowView();
            }

            @Override
            public void onError(int code, String msg) {
                closeLoadingDialog();
                Toast.makeText(CartoonDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置关注的样式
     */
    private void setFollowView() {
        if (mCartoonItem == null) {
            return;
        }
        // Followed means any non-empty string is stored under "follow_id_" plus the id; a missing
        // or empty value shows the not-followed icon.
        boolean isFollow = !TextUtils.isEmpty(CacheUtils.getInstance().getString("follow_id_" + mCartoonItem.getId()));
        int res;
        if (isFollow) {
            res = R.mipmap.ic_followe2;
        } else {
            res = R.mipmap.ic_foolow;
        }
        followTv.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }


    private void loadData() {
        // The detail request gets no comic id from this activity; the result only feeds
        // setPageView, while the header itself is drawn from mCartoonItem.
        CartoonData.cartoonDetail(new OnHttpCallback<CartoonDetailBean>() {
            @Override
            public void onRequest() {
                showLoadingDialog("请求中…");
            }

            @Override
            public void onSuccess(CartoonDetailBean data) {
                closeLoadingDialog();
                setPageView(data);
                // Reloads triggered from onResume skip both ads, because isShowAd stays true after
                // the first success.
                if (!isShowAd) {
                    isShowAd = true;
                    AdSdk.showInsert(CartoonDetailActivity.this, null);
                    ExpressAdView view = findViewById(R.id.express_view);
                    view.showExpress();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure only the dialog closes, so the page keeps whatever it showed before.
                closeLoadingDialog();
            }
        });
    }

    /**
     * The record id goes to showChapter so the strip can mark and scroll to the chapter last read.
     */
    private void setPageView(CartoonDetailBean data) {
        showHead();
        showChapter(data.getChapters(), data.getRecord_id());
        showComment(data.getComment());
    }

    /**
     * A new adapter is attached on each load, so reloading replaces the comments instead of
     * appending duplicates.
     */
    private void showComment(List<CartoonDetailBean.CommentsBean> list) {
        RecyclerView recyclerView = findViewById(R.id.comment_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        BaseQuickAdapter<CartoonDetailBean.CommentsBean, BaseViewHolder> commentAdapter = new DetailCommentAdapter();
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setList(list);
    }

    /**
     * currentId is the last-read chapter id, and its position in list sets both the scroll target
     * and the "继续阅读" label. For example, if the third chapter matches, index becomes 2, the label
     * shows that chapter's name, and the strip scrolls to position 2. With no match, index stays 0
     * and the label text is left unchanged.
     */
    private void showChapter(List<ChaptersBean> list, String currentId) {
        RecyclerView recyclerView = findViewById(R.id.chapter_recycler);
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        TextView textView = findViewById(R.id.detail_index);
        int index = 0;
        if (!TextUtils.isEmpty(currentId)) {
            textView.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                ChaptersBean item = list.get(i);
                if (currentId.equals(item.getId())) {
                    textView.setText(Html.fromHtml(String.format("继续阅读: <font color=\"#9347FF\">%s</font>", item.getChapter_name())));
                    index = i;
                    break;
                }
            }
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new DetailChapterAdapter(currentId);
        // The click reads the chapter from the list captured here and passes its list position,
        // which getChapterInfo uses for the free check.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ChaptersBean bean = list.get(position);
            if (null != bean) {
                getChapterInfo(position, bean.getId());
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        recyclerView.scrollToPosition(index);
    }

    //加载图片信息
    private void showHead() {
        // The cover is loaded twice: through Glide with centre crop and a placeholder into the
        // background, and through ImageModel.loadImage into the shaped cover view.
        if (mCartoonItem == null) {
            return;
        }
        ImageView imageView = findViewById(R.id.bg_cover);
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().dontAnimate()
                    .placeholder(R.drawable.ic_default_cover)
                    .error(R.drawable.ic_default_cover);
            // Any exception while building or starting the Glide request is caught and printed, so
            // the rest of the header is still filled.
            Glide.with(imageView.getContext())
                    .load(ImageModel.getInstance().model(mCartoonItem.getCover()))
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShapeableImageView coverImg = findViewById(R.id.detail_cover);
        ImageModel.getInstance().loadImage(coverImg, mCartoonItem.getCover());
        ((TextView) findViewById(R.id.detail_title)).setText(mCartoonItem.getTitle());
        ((TextView) findViewById(R.id.detail_intro)).setText(mCartoonItem.getIntro());

        LinearLayout category = findViewById(R.id.detail_category);
        // Tags are rebuilt from scratch on each call, so repeated loads never stack duplicate
        // tags.
        category.removeAllViews();
        if (mCartoonItem.getCategory() != null && !mCartoonItem.getCategory().isEmpty()) {
            int tagHeight = ScreenUtils.dip2px(20);
            int tagPadding = ScreenUtils.dip2px(6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tagHeight);
            params.rightMargin = ScreenUtils.dip2px(8);
            category.setVisibility(View.VISIBLE);
            for (CategoryBean item : mCartoonItem.getCategory()) {
                TextView textView = new TextView(this);
                // A missing tag colour falls back to #A47AE0, and the same colour tints both the
                // text and the 3-pixel outline.
                int color = Color.parseColor(TextUtils.isEmpty(item.getColor()) ? "#A47AE0" : item.getColor());
                textView.setTextColor(color);
                textView.setText(item.getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setPadding(tagPadding, 0, tagPadding, 0);
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke(3, color);
                // A radius equal to the full height tagHeight keeps both ends fully rounded.
                gradientDrawable.setCornerRadius(tagHeight);
                textView.setBackground(gradientDrawable);
                category.addView(textView, params);
            }
        } else {
            category.setVisibility(View.GONE);
        }
        TextView tv_read = findViewById(R.id.tv_read);
        // Both counts come from Utils.randomText(5000, 6600) formatted by Utils.formatWan, not
        // from the detail data.
        likeTv.setText(String.format("%s喜欢", Utils.formatWan(Utils.randomText(5000, 6600), true)));
        tv_read.setText(String.format("%s观看", Utils.formatWan(Utils.randomText(5000, 6600), true)));
        // 设置点赞和关注的状态
        setLikeView();
        // Drawn here so the icons match the cache each time the header is rebuilt, including after
        // onResume reloads.
        setFollowView();
    }

    /**
     * Puts only an "id" extra, which onCreated does not read, so the page falls back to
     * DataCache.getDetail().
     */
    public static void startDetail(Context context, String id) {
        Intent intent = new Intent(context, CartoonDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Serialises the item with Gson into "details", which onCreated parses back into mCartoonItem.
     */
    public static void startDetail(Context context, CartoonItem item) {
        Intent intent = new Intent(context, CartoonDetailActivity.class);
        String json = new Gson().toJson(item);
        intent.putExtra("details", json);
        context.startActivity(intent);
    }

    /**
     * 获取章节详情
     *
     * @param chapterId 章节id
     * @param position  章节位置
     */
    private void getChapterInfo(final int position, String chapterId) {
        // The error code picks the path: 4000 plays a video and unlocks with type "1" when the
        // Result is valid, 0 calls deBlockVip, and any other code shows the message. isFree is
        // computed from position, so callers must pass the chapter's index in the full list.
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        if (mCartoonItem == null) {
            return;
        }
        CartoonData.getChapterPage(mCartoonItem.getId(), chapterId, mCartoonItem.isFree(position), false,
                new OnHttpCallback<ChapterDetailBean>() {
                    @Override
                    public void onRequest() {
                        showLoadingDialog("章节获取中…");
                    }

                    @Override
                    public void onSuccess(ChapterDetailBean data) {
                        closeLoadingDialog();
                        // Marks the page for one reload in onResume after the user comes back from
                        // the reader.
                        refresh = true;
                        CartoonActivity.startPreView(CartoonDetailActivity.this, mCartoonItem.getId(), data, position);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        closeLoadingDialog();
                        if (4000 == code) {
                            // 视频
                            AdSdk.showVideo(CartoonDetailActivity.this, new OnAdvListener() {
                                @Override
                                public void onShow(ATAdInfo info, Activity activity) {
                                    super.onShow(info, activity);
                                    // The unlock hint toast is shown only while the online tips
                                    // report a valid unlock.
                                    if (UserManager.getInstance().getOnLineTips().isValidUnlock()) {
                                        ToastUtils.showVideoToast(activity, UserManager.getInstance().getOnLineTips().getUnlock().getTxt());
                                    }
                                }

                                @Override
                                public void onClosure(Result result) {
                                    if (result.isValid()) {
                                        delockChapter(chapterId, position, "1");
                                    }
                                }
                            });
                        } else if (code == 0) {
                            deBlockVip();
                        } else {
                            Toast.makeText(CartoonDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 解锁漫画章节
     */
    private void delockChapter(final String chapterId, final int position, String type) {
        // No loading dialog is shown here; on success getChapterInfo runs again with the same
        // arguments and shows its own dialog, so an unlocked chapter opens through the normal
        // path.
        if (mCartoonItem == null) {
            return;
        }
        CartoonData.chapterDeblock(mCartoonItem.getId(), chapterId, type, new OnHttpCallback<JsonObject>() {
            @Override
            public void onRequest() {

            }

            @Override
            public void onSuccess(JsonObject data) {
                getChapterInfo(position, chapterId);
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(CartoonDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog receives the adapter's current chapter id and data, and its callbacks route back
     * into getChapterInfo and checkMoreStatus.
     */
    private void showChapterDialog() {
        if (adapter != null && adapter.getData() != null) {
            ChaptersDialog dialog = new ChaptersDialog(this);
            dialog.setChapterClickListener(new ChaptersDialog.OnChapterClick() {
                @Override
                public void click(ChaptersBean item, int position) {
                    getChapterInfo(position, item.getId());
                }

                @Override
                public void more() {
                    checkMoreStatus();
                }
            });
            dialog.showDialog(adapter.getCurrentChapterId(), adapter.getData());
        }
    }

    /**
     * 查询是否有更多
     */
    private void checkMoreStatus() {
        // Users who are not super users go straight to deBlockVip with no request. For super
        // users, true shows the "暂无更多" toast, and false opens DetailMoreActivity with the comic's
        // id, title, cover and intro.
        if (mCartoonItem == null) {
            return;
        }
        if (!DataManager.getInstance().isSuperUser()) {
            deBlockVip();
            return;
        }
        CartoonData.getMoreChapter(mCartoonItem.getId(), new OnHttpCallback<Boolean>() {
            @Override
            public void onRequest() {
                showLoadingDialog("状态查询中…");
            }

            @Override
            public void onSuccess(Boolean data) {
                closeLoadingDialog();
                if (data) {
                    Toast.makeText(CartoonDetailActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                } else {
                    DetailMoreActivity.startDetailMore(CartoonDetailActivity.this,
                            mCartoonItem.getId(),
                            mCartoonItem.getTitle(),
                            mCartoonItem.getCover(),
                            mCartoonItem.getIntro());
                }
            }

            @Override
            public void onError(int code, String msg) {
                closeLoadingDialog();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_detail);
    }

    @Override
    public void onCreated() {
        useFullScreenStatusBar();
        // Sizes the status-bar spacer to the real status bar height for the full-screen layout.
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        initListener();
        String details = getIntent().getStringExtra("details");
        // Without a "details" extra, the item is rebuilt from the cached detail bean through
        // CartoonItem.format.
        if (TextUtils.isEmpty(details)) {
            CartoonDetailBean bean = DataCache.getDetail();
            mCartoonItem = new CartoonItem();
            mCartoonItem.format(bean);
        } else {
            mCartoonItem = new Gson().fromJson(details, CartoonItem.class);
        }
        // mCartoonItem must be set first, because setPageView's header drawing and every action
        // read it.
        loadData();
        likeView = findViewById(R.id.recommend_like);
        likeView.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refresh) {
            refresh = false;
            loadData();
            likeView.loadData();
        }
    }
}
