/*
 * Shows a paged grid of comics filtered by a category and a sort type. initCategory builds radio
 * buttons from the app config's category list with "全部" added at the front, and wires the hot/new
 * group. Any change to either group resets page to 1 and calls loadData. loadData sends category,
 * dataType, page and pageSize to AppData.categoryData. showList then replaces the grid with that
 * page and adds a "next" footer whenever a full page arrives. Item taps open CartoonDetailActivity
 * with the tapped item.
 */
package a.b.index.view;

import a.b.R;
import app.main.base.BaseFragment;
import a.b.index.adapter.CartoonAdapter;
import a.b.index.bean.CartoonItem;
import a.b.index.widget.FeedbackRadioGroup;
import a.b.manager.AppManager;
import a.b.user.AppData;
import a.b.user.bean.BookshelfBean;
import a.b.user.call.OnHttpCallback;
import a.b.utils.ScreenUtils;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CategoryFragment extends BaseFragment {

    private CartoonAdapter adapter;
    private RecyclerView cartoonRecycler;
    private TextView countTv;
    /**
     * category stays null until initCategory sets it; dataType is "1" by default and "2" while the
     * hot tab is checked.
     */
    private String category, dataType = "1";
    private View nextBtn;
    /**
     * page is the next page to request; showList advances it after each full page of pageSize (18)
     * items.
     */
    private int page = 1, pageSize = 18;

    /**
     * Inflates the footer once and reuses it. Its button scrolls to the top and loads the page
     * that showList already advanced to, so each tap swaps in the next 18 items in place of the
     * current ones.
     */
    private void getFootNext() {
        if (nextBtn == null) {
            nextBtn = View.inflate(getContext(), R.layout.view_footer_next, null);
            nextBtn.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartoonRecycler.scrollToPosition(0);
                    loadData();
                }
            });
        }
    }

    public CategoryFragment() {
    }

    public CategoryFragment(int position) {
        setPosition(position);
    }

    @Override
    public int inLayoutId() {
        return R.layout.fragment_catrgory;
    }

    private void initCategory() {
        FeedbackRadioGroup group = findViewById(R.id.category_group);
        List<String> categoryList = AppManager.getInstance().getAppConfig().getCategory();
        if (categoryList != null && !categoryList.isEmpty()) {
            group.setVisibility(View.VISIBLE);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(30));
            params.leftMargin = ScreenUtils.dip2px(12);
            params.topMargin = ScreenUtils.dip2px(12);
            // "全部" is inserted at index 0 of the config list itself, so button id i maps directly
            // to categoryList.get(i).
            categoryList.add(0, "全部");
            for (int i = 0; i < categoryList.size(); i++) {
                RadioButton button = new RadioButton(getContext());
                button.setText(categoryList.get(i));
                button.setId(i);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                button.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.selector_category));
                button.setBackgroundResource(R.drawable.selector_category_bg);
                button.setPadding(ScreenUtils.dip2px(12), 0, ScreenUtils.dip2px(12), 0);
                button.setButtonDrawable(null);
                button.setHeight(ScreenUtils.dip2px(30));
                button.setGravity(Gravity.CENTER);
                button.setLayoutParams(params);
                group.addView(button);
            }
            // Checking 0 before the listener is attached selects "全部" without triggering a load.
            group.check(0);
            category = categoryList.get(0);
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    category = categoryList.get(checkedId);
                    page = 1;
                    loadData();
                }
            });
        } else {
            // With no configured categories, an empty string is sent as the category filter.
            category = "";
            group.setVisibility(View.GONE);
        }
        RadioGroup rg_hots = findViewById(R.id.hotGroup);
        rg_hots.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int id) {
                if (id == R.id.tab_hot) {
                    dataType = "2";
                } else {
                    dataType = "1";
                }
                page = 1;
                loadData();
            }
        });
    }

    private void loadData() {
        AppData.categoryData(category, dataType, page, pageSize, new OnHttpCallback<BookshelfBean>() {
            @Override
            public void onRequest() {
                showLoadingDialog("加载中…");
            }

            @Override
            public void onSuccess(BookshelfBean data) {
                closeLoadingDialog();
                showList(data);
            }

            @Override
            public void onError(int code, String msg) {
                closeLoadingDialog();
                // Failures on later pages are silent; only a failing first page switches to the
                // error state.
                if (page == 1) {
                    showErrorStatus(msg);
                }
            }
        });
    }

    private void showList(BookshelfBean data) {
        // The total is shown even when the list is empty, and is 0 when data is null.
        countTv.setText(String.format("共%s部漫画", data != null ? data.getCount() : 0));
        if (data == null || data.getList() == null || data.getList().isEmpty()) {
            // An empty first page clears the grid and shows the empty layout; an empty later page
            // keeps the current items and only shows a toast.
            if (page == 1) {
                adapter.setList(null);
                adapter.setUseEmpty(true);
                adapter.setEmptyView(R.layout.view_empty);
            } else {
                Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        adapter.setList(data.getList());
        // A full page means more may exist, so the footer is added once and page advances. For
        // example, 18 items on page 1 make page 2 and show the footer; a later page with 7 items
        // removes the footer and leaves page unchanged.
        if (data.getList().size() >= pageSize) {
            if (adapter.getFooterLayoutCount() == 0) {
                getFootNext();
                adapter.setFooterView(nextBtn);
            }
            page++;
        } else {
            adapter.removeAllFooterView();
        }
    }

    @Override
    public void onCreated() {
        showContentView();
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        initCategory();
        cartoonRecycler = findViewById(R.id.cartoon_recycler);
        cartoonRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new CartoonAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // The item comes from the clicked view's tag rather than the position, so that tag
                // must hold a CartoonItem.
                CartoonItem item = (CartoonItem) view.getTag();
                CartoonDetailActivity.startDetail(getActivity(), item);
            }
        });
        countTv = findViewById(R.id.cartoon_count);
        cartoonRecycler.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    public void onShow(boolean show) {
        super.onShow(show);
        if (!show && adapter.getData().isEmpty()) {
            page = 1;
            loadData();
        }
    }
}
