/*
 * Same flow as the data observer but for ListResult: onSubscribe keeps the subscription and starts
 * loading and onRequest, onNext routes on isSuccess to onSuccess or onFailed, and onError builds a
 * ListResult holding only a message for onFailed. Context constructors default to a fixed loading
 * text and no back-cancel.
 */
package a.b.https.observer;

import a.b.https.bean.ListResult;
import a.b.net.HostManager;
import a.c.utils.BaseUtils;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ListObserver<T> extends BaseObserver implements Observer<ListResult<T>> {

    public ListObserver() {

    }

    public ListObserver(Context context) {
        this(context, false);
    }

    public ListObserver(Context context, String loading) {
        this(context, loading, false);
    }

    public ListObserver(Context context, boolean cancel) {
        this(context, "操作中...", cancel);
    }

    public ListObserver(Context context, String loading, boolean cancel) {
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
        ListResult<T> listResult = new ListResult<>();
        // A message containing the API host is replaced with the user data's host error text.
        if (e.getMessage() != null && e.getMessage().contains(HostManager.getInstance().getApiHost())) {
            listResult.setMessage(BaseUtils.getUserData().getHostError());
        } else {
            listResult.setMessage(e.getMessage());
        }
        onFailed(listResult);
    }

    public void onFailed(ListResult<T> listResult) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        setRequest(true);
        showApiLoading();
        onRequest();
    }

    @Override
    public void onNext(ListResult<T> result) {
        setRequest(false);
        closeApiLoading();
        // cancel also disposes the subscription before the result reaches onSuccess or onFailed,
        // so it is released right after the first item.
        cancel();
        if (result.isSuccess()) {
            onSuccess(result);
        } else {
            onFailed(result);
        }
    }

    public abstract void onSuccess(ListResult<T> result);

}
