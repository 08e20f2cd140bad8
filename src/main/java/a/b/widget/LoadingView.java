/*
 * A status overlay that switches between loading, empty and error states, each with its own icon
 * and message, and starts in the loading state when constructed. A click calls the
 * OnRefreshListener, but only the empty and error states enable the view, so taps during loading
 * or after reset are ignored. Detaching resets the view and drops the listener, so the listener
 * must be set again after re-attaching.
 */
package a.b.widget;

import a.b.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends FrameLayout implements View.OnClickListener {
    private ProgressBar mProgressBar;
    private ImageView mStatus;
    private TextView mLoadMsg;
    private OnRefreshListener mOnRefreshListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View view) {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
        mOnRefreshListener = null;
    }

    /**
     * Leaves the message text unchanged; only visibility, spinner, icon and click enablement are
     * cleared.
     */
    public void reset() {
        setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mProgressBar.setIndeterminate(false);
        mStatus.setImageResource(0);
        setEnabled(false);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public void showEmptyStatus() {
        showEmptyStatus("数据为空");
    }

    public void showErrorStatus() {
        showErrorStatus("加载失败,点击重试!");
    }

    public void showLoadingStatus() {
        showLoadingStatus("加载中,请稍后...");
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showEmptyStatus(String str) {
        setVisibility(VISIBLE);
        setEnabled(true);
        mProgressBar.setVisibility(GONE);
        mProgressBar.setIndeterminate(false);
        mStatus.setImageResource(R.mipmap.ic_empty);
        mLoadMsg.setText(str);
    }

    public void showErrorStatus(String str) {
        setVisibility(VISIBLE);
        setEnabled(true);
        mProgressBar.setVisibility(GONE);
        mProgressBar.setIndeterminate(false);
        mStatus.setImageResource(R.mipmap.ic_error);
        mLoadMsg.setText(str);
    }

    public void showLoadingStatus(String str) {
        setVisibility(VISIBLE);
        setEnabled(false);
        mProgressBar.setVisibility(VISIBLE);
        mProgressBar.setIndeterminate(true);
        mStatus.setImageResource(0);
        mLoadMsg.setText(str);
    }

    /**
     * The three child views are looked up once here and reused by every state method.
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_loading, this);
        setOnClickListener(this);
        mProgressBar = findViewById(R.id.load_pb);
        mStatus = findViewById(R.id.load_status);
        mLoadMsg = findViewById(R.id.load_msg);
        showLoadingStatus();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
