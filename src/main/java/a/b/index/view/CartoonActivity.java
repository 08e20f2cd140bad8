/*
 * Shows a chapter's pages in a vertical list and lets the reader move on to the next chapter.
 * startPreView packs the book id, the next chapter's id and title, a position and the page list
 * into the Intent. onCreated unpacks them, inserts an extra item at index 1 and adds a footer with
 * back and next buttons. Pressing next calls getChapterInfo, and on success the list is replaced
 * while nextChapterId and nextPosition move forward. Error code 4000 plays a video ad; when its
 * result is valid, delockChapter unlocks the chapter and fetches it again. Code 0 calls
 * deBlockVip, and any other error is shown as a toast.
 */
package a.b.index.view;

import a.b.R;
import app.main.base.BaseActivity;
import a.b.index.CartoonData;
import a.b.index.adapter.CartoonPreviewAdapter;
import a.b.index.bean.ChapterDetailBean;
import a.b.user.UserManager;
import a.b.user.call.OnHttpCallback;
import a.b.utils.ToastUtils;
import a.c.adv.AdSdk;
import a.c.adv.help.Result;
import a.c.adv.listener.OnAdvListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CartoonActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private CartoonPreviewAdapter adapter;
    private String nextChapterId;
    private String bookId;
    private int nextPosition;
    private TextView nextBtn;


    public static void startPreView(Activity activity, String bookId, ChapterDetailBean bean, int nextPosition) {
        Intent intent = new Intent(activity, CartoonActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("next_id", bean.getNext_chapter_id());
        intent.putExtra("next_title", bean.getNext_chapter_title());
        intent.putExtra("position", nextPosition);
        // The raw cast needs getList() to return an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra("detail", (ArrayList) bean.getList());
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        click(v);
    }


    /**
     * The header back and the footer back both just go back; next fetches the chapter named by
     * nextChapterId.
     */
    private void click(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_next) {
            getChapterInfo(nextChapterId);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls in onCreated can find their
        // views.
        setContentView(R.layout.activity_cartoon);
    }


    @Override
    public void onCreated() {
        useFullScreenStatusBar();

        recyclerView = findViewById(R.id.cartoon_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CartoonPreviewAdapter();

        findViewById(R.id.back).setOnClickListener(this);
        // The footer is inflated without a parent and attached through the adapter, so it scrolls
        // at the end of the pages.
        View footView = View.inflate(this, R.layout.view_preview_foot, null);
        footView.findViewById(R.id.btn_back).setOnClickListener(this::click);
        nextBtn = footView.findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(this::click);
        adapter.addFooterView(footView);
        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        bookId = intent.getStringExtra("book_id");
        nextChapterId = intent.getStringExtra("next_id");
        nextPosition = intent.getIntExtra("position", 0);
        List<ChapterDetailBean.ListBean> data = intent.getParcelableArrayListExtra("detail");
        // Inserts a ListBean built with 1 right after the first page. An empty list throws
        // IndexOutOfBoundsException here, and a missing extra throws NullPointerException.
        data.add(1, new ChapterDetailBean.ListBean(1));
        adapter.setList(data);

        String nextTitle = intent.getStringExtra("next_title");
        // A missing title is formatted as the text "null".
        nextBtn.setText(String.format("下一话  %s", nextTitle));
    }


    /**
     * From click, chapterId equals nextChapterId. The unlock retry passes back that same id, and
     * failures leave nextChapterId unchanged, so the field and the parameter match whenever a
     * request is made.
     */
    private void getChapterInfo(final String chapterId) {
        // Sends no request when there is no id, for example when the next_id extra was empty or
        // absent.
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        // The flag is true only while nextPosition is below 2. Starting at 1, the first request
        // passes true; after one success nextPosition is 2 and later requests pass false.
        CartoonData.getChapterPage(bookId, nextChapterId, nextPosition < 2, true, new OnHttpCallback<ChapterDetailBean>() {
            @Override
            public void onError(int code, String msg) {
                closeLoadingDialog();
                if (4000 == code) {
                    AdSdk.showVideo(CartoonActivity.this, new OnAdvListener() {
                        @Override
                        public void onClosure(Result result) {
                            // Unlocks with type "1" only when the video result is valid; otherwise
                            // the chapter stays locked and nothing else happens.
                            if (result.isValid()) {
                                delockChapter(chapterId, "1");
                            }
                        }


                        @Override
                        public void onShow(ATAdInfo adInfo, Activity activity) {
                            super.onShow(adInfo, activity);
                            // The toast appears only when the online tips report a valid unlock
                            // entry.
                            if (UserManager.getInstance().getOnLineTips().isValidUnlock())
                                ToastUtils.showVideoToast(activity, UserManager.getInstance().getOnLineTips().getUnlock().getTxt());
                        }
                    });
                } else if (code == 0) {
                    deBlockVip();
                } else {
                    Toast.makeText(CartoonActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequest() {
                showLoadingDialog("章节获取中…");
            }

            @Override
            public void onSuccess(ChapterDetailBean chapterDetail) {
                closeLoadingDialog();
                nextPosition += 1;
                // Scrolls to the top because the whole list is replaced by the new chapter's
                // pages.
                recyclerView.scrollToPosition(0);
                // Moves the chain forward, so the next press fetches the chapter after this one.
                nextChapterId = chapterDetail.getNext_chapter_id();
                adapter.setList(chapterDetail.getList());
                nextBtn.setText(String.format("下一话  %s", chapterDetail.getNext_chapter_title()));
            }
        });
    }

    /**
     * After a successful unlock the same chapter is requested again through getChapterInfo. If
     * that request returns 4000 again, the video flow repeats.
     */
    private void delockChapter(final String chapterId, String type) {
        CartoonData.chapterDeblock(bookId, chapterId, type, new OnHttpCallback<JsonObject>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(CartoonActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            // No loading dialog is shown while unlocking.
            @Override
            public void onRequest() {

            }

            @Override
            public void onSuccess(JsonObject response) {
                getChapterInfo(chapterId);
            }
        });
    }

}
