/*
 * Hosts a subclass layout inside a shared base layout that also holds a LoadingView for loading,
 * empty and error states, and turns lifecycle and user-visible-hint changes into onShow/onHide
 * callbacks. onCreateView inflates the base layout, adds the layout from inLayoutId() into
 * base_container, and registers this fragment as the LoadingView's refresh listener. onViewCreated
 * marks the view as created, treats position 0 as visible, then calls onCreated(). Visibility
 * hints are acted on only while a view exists, and the lazily built loading dialog is dropped in
 * onDestroyView.
 */
package app.main.base;

import a.b.R;
import a.b.user.ui.UserUnlockActivity;
import a.b.widget.LoadingDialog;
import a.b.widget.LoadingView;
import a.c.utils.DataManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 基类
 */
public abstract class BaseFragment extends Fragment implements LoadingView.OnRefreshListener {

    /**
     * loading
     */
    private LoadingView mLoadingView;
    /**
     * layout
     */
    private View mRootView;
    /**
     * loading_dialog
     */
    private LoadingDialog mLoadingDialog;
    /**
     * visible
     */
    private boolean isVisible = false;
    /**
     * if life cycle create
     */
    private boolean isCreate = false;

    /**
     * 页面位置，位置 0 在创建后即视为可见
     */
    public int mPosition;

    /**
     * Any Throwable from the check or from dismiss() is printed rather than thrown, so
     * onDestroyView can call this without failing.
     */
    public void closeLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the unlock screen unless the user is a super user
     */
    public void deBlockVip() {
        if (!DataManager.getInstance().isSuperUser()) {
            startActivity(new Intent(getContext(), UserUnlockActivity.class));
        }
    }

    /**
     * Searches the view returned by onCreateView, so ids from both the base layout and the
     * subclass layout resolve; usable only while the fragment has a view.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return getView().findViewById(id);
    }

    /**
     * Only position 0 counts as visible when the view is created; any other position waits for
     * setUserVisibleHint(true).
     */
    public int getPosition() {
        return mPosition;
    }

    //页面变为可见时调用，isOnResume 表示是否来自 onResume
    public void onShow(boolean isOnResume) {

    }

    /**
     * 填充的 .xml 文件 id
     */
    public abstract int inLayoutId();

    /**
     * 调用时表示 onCreat()全部加载完成，
     * 这个方法是抽象方法类似于 activity中onCreat()
     */
    public abstract void onCreated();

    /**
     * 页面被隐藏时调用，isOnPause 表示是否来自 onPause
     */
    public void onHide(boolean isOnPause) {

    }

    /**
     * Runs when the LoadingView registered in onCreateView reports a refresh; the default does
     * nothing.
     */
    @Override
    public void onRefresh() {

    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * When the fragment has no activity, the runnable is dropped without running.
     */
    public void runOnUiThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化Fragment
        View view = inflater.inflate(R.layout.base_fragment, null);
        //判断是否传入静态视图
        int layoutID = inLayoutId();
        // A layout id of 0 means no subclass layout, so mRootView stays null and the show*Status
        // methods only change the LoadingView.
        if (layoutID != 0) {
            //加载
            mRootView = getActivity().getLayoutInflater().inflate(layoutID, null);
            //设置布局
            mRootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ((FrameLayout) view.findViewById(R.id.base_container)).addView(mRootView);
        }
        // The LoadingView is looked up even without a subclass layout, so the status methods still
        // work.
        mLoadingView = view.findViewById(R.id.base_load);
        //刷新回调
        mLoadingView.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed and the reference dropped, so the next showLoadingDialog builds
        // a new one from the current activity. Hints reach onShow/onHide again once a new view exists.
        closeLoadingDialog();
        mLoadingDialog = null;
        isCreate = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a page currently counted as visible gets onHide(true), so pausing a hidden page
        // fires nothing.
        if (isVisible) {
            onHide(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With position 0, onViewCreated has already set isVisible, so the first resume calls
        // onShow(true); a page at position 2 stays silent here until a hint sets isVisible.
        if (isCreate && isVisible) {
            onShow(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both flags are set before onCreated() runs, so a hint arriving during or after it is
        // dispatched.
        isCreate = true;
        if (mPosition == 0) {
            isVisible = true;
        }
        onCreated();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive with no created view only reach the superclass; isVisible is left
        // unchanged and no callback runs.
        if (isCreate) {
            if (isVisibleToUser) {
                isVisible = true;
                onShow(false);
            } else {
                isVisible = false;
                onHide(false);
            }
        }
    }

    /**
     * 加载完成，显示视图
     */
    public void showContentView() {
        // Resets the overlay and makes the subclass layout visible again after any status call hid
        // it.
        if (mLoadingView != null) {
            mLoadingView.reset();
        }
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 数据为空
     */
    public void showEmptyStatus() {
        showEmptyStatus("数据为空");
    }

    /**
     * 数据加载错误
     */
    public void showErrorStatus() {
        showErrorStatus("加载失败,点击重试!");
    }

    /**
     * Builds the dialog from the current activity on first use and reuses it afterwards; failures
     * are printed, not thrown.
     */
    public void showLoadingDialog(String message) {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity());
            }
            mLoadingDialog.showLoading(message);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载中
     */
    public void showLoadingStatus() {
        showLoadingStatus("加载中,请稍后...");
    }

    /**
     * 数据为空
     */
    public void showEmptyStatus(String message) {
        // The overlay is shown and the subclass layout set to GONE, so it neither shows nor takes
        // space; with no view yet, nothing changes.
        final LoadingView loadingView = mLoadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showEmptyStatus(message);
            if (mRootView != null) {
                mRootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 数据加载错误
     */
    public void showErrorStatus(String message) {
        // Same pattern as showEmptyStatus, with the error state.
        final LoadingView loadingView = mLoadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showErrorStatus(message);
            if (mRootView != null) {
                mRootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载中
     */
    public void showLoadingStatus(String message) {
        // Same pattern again, with the loading state.
        final LoadingView loadingView = mLoadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoadingStatus(message);
            if (mRootView != null) {
                mRootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A fragment with no activity counts as finishing, so callers can make this their single check
     * before touching the UI.
     */
    public boolean isFinishing() {
        Activity act = getActivity();
        return act != null ? act.isFinishing() : true;
    }

}
