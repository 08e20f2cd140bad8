/*
 * Shared state for RxJava observers: the subscription, a context, loading text, and whether a
 * request is in flight. As a dialog dismiss listener it cancels only when back-cancel is enabled
 * and a request is running; cancel runs the loading-close hook and disposes the subscription
 * unless already disposed. The loading and request hooks are empty so subclasses can override
 * them.
 */
package a.b.https.observer;

import android.content.Context;
import android.content.DialogInterface;

import io.reactivex.disposables.Disposable;

public abstract class BaseObserver implements DialogInterface.OnDismissListener {
    public Disposable mDisposable;
    public Context mContext;
    public String mLoading;

    private boolean mBackCancel;// 是否可以通过返回键取消请求
    private boolean isRequest;
    private boolean isShowError = false;// 是否显示错误信息

    public void cancel() {
        closeApiLoading();
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public boolean isRequest() {
        return isRequest;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mBackCancel && isRequest) {
            cancel();
        }
    }

    public void setBackCancel(boolean backCancel) {
        mBackCancel = backCancel;
    }

    public void setRequest(boolean request) {
        isRequest = request;
    }

    public void setShowError(boolean showError) {
        isShowError = showError;
    }

    /*请求开始*/
    public void onRequest() {
    }

    public void showApiLoading() {
    }

    public void closeApiLoading() {
    }
}
