/*
 * Adapts an RxJava Observer of DataResult to success and failure callbacks using BaseObserver's
 * request state. onSubscribe stores the subscription, marks the request running and fires
 * showApiLoading and onRequest; onNext and onError clear that state, close loading and pass a
 * result to onSuccess or onFailed. Context constructors default to a fixed loading text and no
 * back-cancel.
 */
package a.b.https.observer;

import a.b.https.bean.DataResult;
import a.b.net.HostManager;
import a.c.utils.BaseUtils;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DataObserver<T> extends BaseObserver implements Observer<DataResult<T>> {

    public DataObserver() {
    }

    public DataObserver(boolean showError) {
        setShowError(showError);
    }

    public DataObserver(Context context) {
        this(context, false);
    }

    public DataObserver(Context context, String loading) {
        this(context, loading, false);
    }

    public DataObserver(Context context, boolean cancel) {
        this(context, "处理中...", cancel);
    }

    public DataObserver(Context context, String loading, boolean cancel) {
        mContext = context;
        mLoading = loading;
        setBackCancel(cancel);
    }

    @Override
    public void onComplete() {
        setRequest(false);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        setRequest(false);
        closeApiLoading();
        DataResult<T> dataResult = new DataResult<>();
        // A message naming the API host is swapped for the user data's host error text; other
        // errors keep their own message, which may be null.
        if (e.getMessage() != null && e.getMessage().contains(HostManager.getInstance().getApiHost())) {
            dataResult.setMessage(BaseUtils.getUserData().getHostError());
        } else {
            dataResult.setMessage(e.getMessage());
        }
        onFailed(dataResult);
    }

    public void onFailed(DataResult<T> result) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        setRequest(true);
        showApiLoading();
        onRequest();
    }

    @Override
    public void onNext(DataResult<T> result) {
        setRequest(false);
        closeApiLoading();
        // cancel disposes the subscription before the result is dispatched, so the observer
        // releases it right after the first item.
        cancel();
        if (result.isSuccess()) {
            onSuccess(result);
        } else {
            onFailed(result);
        }
    }

    public abstract void onSuccess(DataResult<T> result);
}
