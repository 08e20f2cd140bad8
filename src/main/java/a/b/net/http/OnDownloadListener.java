/*
 * Download callbacks: a failure message, the finished file, or percent progress.
 */
package a.b.net.http;

import java.io.File;

public interface OnDownloadListener {

    void onFailed(String msg);

    void onSuccess(File file);

    /**
     * @param progress 0-100
     */
    void onProgress(int progress);

}
