package a.b.net.http.download;

import java.io.File;

/**
 * Outcome of one download: the file written, or an error text.
 */
public class DownloadStatus {

    private File file;
    private String error;

    public DownloadStatus(File file) {
        this.file = file;
    }

    public DownloadStatus(String error) {
        this.error = error;
    }

    public File getFile() {
        return file;
    }

    public String getError() {
        return error;
    }
}
