/*
 * Runs one shared APK download into the download directory and holds at most one DownloadTask.
 * download starts a DownloadTask with this object as its listener. The task's results come back
 * through onFailed, onSuccess and onProgress, which clear the held task and pass the result on to
 * the current outside listener. existCacheFile looks for the same name the task writes, Md5.md5 of
 * the URL plus .apk.
 */
package a.b.net.http.download;

import a.b.net.http.OnDownloadListener;
import a.b.utils.Md5;
import a.b.utils.Utils;

import android.text.TextUtils;
import android.util.Pair;

import java.io.File;

/**
 * 1.下载状态更新
 * 2.成功直接进行安装
 * 3.单例
 */
public final class DownloadSingle implements OnDownloadListener {

    private static volatile DownloadSingle mInstance;
    private OnDownloadListener mListener;
    private DownloadTask mDownloadTask;

    public static DownloadSingle getInstance() {
        synchronized (DownloadSingle.class) {
            if (mInstance == null) {
                mInstance = new DownloadSingle();
            }
            return mInstance;
        }
    }

    /**
     * 下载 url 到下载目录
     */
    public void download(String url, OnDownloadListener listener) {
        // The listener is replaced before the busy check, so calling again while a task runs moves
        // that task's callbacks to the new listener.
        mListener = listener;
        if (TextUtils.isEmpty(url)) {
            error("path error");
            return;
        }
        // isDownload stays true until onFailed or onSuccess clears mDownloadTask when the task
        // posts its result.
        if (isDownload()) return;
        mDownloadTask = new DownloadTask(this);
        mDownloadTask.execute(url, Utils.getDownloadDir());
    }

    public Pair<Boolean, File> existCacheFile(String url) {
        if (TextUtils.isEmpty(url)) return new Pair<>(false, null);
        String dir = Utils.getDownloadDir();
        String name = getFileName(url);
        File file = new File(dir, name);
        if (file.exists() && file.isFile()) {
            return new Pair<>(true, file);
        } else {
            return new Pair<>(false, null);
        }
    }

    private void error(String msg) {
        if (mListener != null) {
            mListener.onFailed(msg);
        }
    }


    @Override
    public void onFailed(String msg) {
        mDownloadTask = null;
        error(msg);
    }

    public boolean isDownload() {
        return mDownloadTask != null;
    }

    @Override
    public void onSuccess(File file) {
        mDownloadTask = null;
        // With no listener, for example after onStop, a finished download is installed straight
        // away.
        if (mListener != null) {
            mListener.onSuccess(file);
        } else {
            //直接安装
            Utils.installApk(file);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (mListener != null) {
            mListener.onProgress(progress);
        }
    }

    /**
     * The listener is dropped first, so the cancelled task's failure is reported to no one.
     */
    public void onStop() {
        mListener = null;
        if (mDownloadTask != null) {
            mDownloadTask.cancel();
        }
    }

    public String getFileName(String url) {
        return Md5.md5(url) + ".apk";
    }

    public void cancel() {
        if (mDownloadTask != null) {
            mDownloadTask.cancel();
        }
    }

    public void setDownloadListener(OnDownloadListener listener) {
        mListener = listener;
    }
}
