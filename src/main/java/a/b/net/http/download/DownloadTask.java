/*
 * Downloads one URL to a file on a background thread with OkHttp, streaming the body in 1 KB
 * chunks and reporting whole-percent progress. The arguments are the url, the output directory and
 * an optional file name, which defaults to DownloadSingle's name. cancel clears a volatile flag
 * read in the copy loop and cancels the shared Call; both paths delete the partial file and give a
 * cancel status. onPostExecute turns the DownloadStatus into at most one onSuccess or onFailed.
 */
package a.b.net.http.download;

import a.b.Cartoon;
import a.b.net.http.OnDownloadListener;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 1.下载progress
 * 2.接口回调
 * 3.下载input, out stream, file, okhttp call
 *
 */
public class DownloadTask extends AsyncTask<String, Integer, DownloadStatus> {

    private OnDownloadListener mListener;
    /**
     * cancel writes this flag on the caller's thread and the background loop reads it, so it is
     * volatile.
     */
    private volatile boolean isDownload = true;
    private volatile Call mCall;
    private int mLastProgress = -1;
    private static final long NET_TIME_OUT = 30;

    public DownloadTask(OnDownloadListener listener) {
        mListener = listener;
    }

    public void cancel() {
        isDownload = false;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Because the flag is reset here, a cancel() issued before execute() does not stop the
        // run.
        isDownload = true;
        mLastProgress = -1;
    }

    @Override
    public DownloadStatus doInBackground(String... strings) {
        String cancelMessage = "取消下载";
        if (strings == null || strings.length == 0) return new DownloadStatus("未知的下载地址");
        if (strings.length <= 1) return new DownloadStatus("未知的输出路径");

        String url = strings[0];
        String dir = strings[1];
        String fileName;
        //file name
        if (strings.length <= 2) {
            fileName = DownloadSingle.getInstance().getFileName(url);
        } else {
            fileName = strings[2];
        }
        // In develop mode, proxy(null) lets OkHttp use the system proxy selector; otherwise
        // Proxy.NO_PROXY connects directly.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(NET_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(NET_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(NET_TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .proxy(Cartoon.getInstance().isDevelop() ? null : Proxy.NO_PROXY)
                .build();
        Request request = new Request.Builder().get().url(url).build();
        InputStream is = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            mCall = okHttpClient.newCall(request);
            Response response = mCall.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                file = new File(dir, fileName);
                // contentLength is -1 when the length is unknown, and then no progress is
                // published below.
                long total = body.contentLength();
                long current = 0;
                int len = 0;
                is = body.byteStream();
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int progress;
                while ((len = is.read(buffer)) != -1) {
                    if (isDownload) {
                        fos.write(buffer, 0, len);
                        current += len;
                        // Example: 512 of 2048 bytes gives 0.25 * 100 = 25; a value is published
                        // only when this integer percent changes.
                        if (total > 0 && (progress = (int) (((current * 1.0F) / total) * 100f)) != mLastProgress) {
                            mLastProgress = progress;
                            publishProgress(mLastProgress);
                        }
                    } else {
                        // On cancel, the chunk just read is dropped, both streams are closed and
                        // the partial file is removed.
                        try {
                            is.close();
                            fos.close();
                        } catch (Throwable ignore) {
                        }
                        file.delete();
                        return new DownloadStatus(cancelMessage);
                    }
                }
                is.close();
                fos.close();
                return new DownloadStatus(file);
            } else {
                // A non-2xx response turns its body text into the error message.
                return new DownloadStatus(response.body().string());
            }
        } catch (Throwable th) {
            th.printStackTrace();
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (Throwable ignore) {
            }
            if (file != null) file.delete();
            // A failure after cancel, such as the cancelled Call breaking the read, is reported
            // with the cancel message instead of the exception text.
            return new DownloadStatus(isDownload ? th.getMessage() : cancelMessage);
        }
    }

    @Override
    public void onPostExecute(DownloadStatus status) {
        super.onPostExecute(status);
        mLastProgress = -1;
        if (mListener != null) {
            // mListener is cleared before it is called, so each task reports its result only once;
            // success also needs the file to still exist.
            OnDownloadListener listener = mListener;
            mListener = null;
            File file = status.getFile();
            if (file != null && file.exists()) {
                listener.onSuccess(file);
            } else {
                listener.onFailed(status.getError());
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (mListener != null) {
            mListener.onProgress(values[0]);
        }
    }
}
