/*
 * Tracks files in per-source download directories and decides whether a new APK that
 * PackageManager can read has appeared. The single instance builds six static directory paths from
 * UserData when it is first created. setNetworkFirmType maps a network type to a source code and
 * stores a snapshot of that source's files. existDownloadApk later rescans the same directories
 * and returns the first file missing from the snapshot, or else the newest, but only if a package
 * name can be read from it. Call setNetworkFirmType before existDownloadApk; reset clears the
 * source, so later checks return null.
 */
package a.c.task;

import a.b.Cartoon;
import a.b.user.UserManager;
import a.b.utils.Utils;
import a.c.bean.TaskConfig;
import a.c.bean.UserData;
import a.c.task.view.TaskDialog;
import a.c.utils.BaseUtils;
import a.b.utils.DataCache;
import a.c.utils.DataManager;
import a.b.utils.Logger;
import a.c.utils.PackageUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RewardTask {

    private boolean isPlayerH5Ad;
    private String mTaskPackageName;
    private String mLastPackageName;
    private String mAdSource;
    /**
     * Holds one snapshot per source, taken by setNetworkFirmType and kept until the next call for
     * that source.
     */
    private List<File> mDownloadFilesKS;
    private List<File> mDownloadFilesCSJ;
    private List<File> mDownloadFilesGDT;

    /**
     * Static and assigned only in the private constructor, so they are null until getInstance has
     * run once.
     */
    public static String KS_DOWNFILE_PATH1;
    public static String KS_DOWNFILE_PATH2;
    public static String GDT_DOWNFILE_PATH1;
    public static String GDT_DOWNFILE_PATH2;
    public static String CSJ_DOWNFILE_PATH1;
    public static String CSJ_DOWNFILE_PATH2;

    public static final String OBS_TASK_FINISHED = "task_finish";
    public static final String OBS_TASK_INSTALL = "task_install";

    private static volatile RewardTask mInstance;

    /**
     * The path1 variants for KS and CSJ use getExternalFilesDir with the configured name as the
     * type. The other paths concatenate a UserData suffix onto an absolute directory.
     */
    private RewardTask() {
        Context context = PackageUtils.getInstance().getContext();
        UserData userData = BaseUtils.getUserData();

        KS_DOWNFILE_PATH1 = context.getExternalFilesDir(userData.getPathKS1()).getAbsolutePath();
        KS_DOWNFILE_PATH2 = context.getFilesDir().getAbsolutePath() + userData.getPathKS2();

        GDT_DOWNFILE_PATH1 = context.getExternalCacheDir().getAbsolutePath() + userData.getPathGDT1();
        GDT_DOWNFILE_PATH2 = context.getFilesDir().getAbsolutePath() + userData.getPathGDT2();

        CSJ_DOWNFILE_PATH1 = context.getExternalFilesDir(userData.getPathCSJ1()).getAbsolutePath();
        CSJ_DOWNFILE_PATH2 = Environment.getExternalStorageDirectory().getAbsoluteFile() + userData.getPathCSJ2();
    }

    /**
     * Uses double-checked locking. The volatile field makes the fully built instance visible to
     * other threads, and the second null check inside the lock stops two threads that both saw
     * null from constructing it twice.
     */
    public static RewardTask getInstance() {
        if (mInstance == null) {
            synchronized (RewardTask.class) {
                if (mInstance == null) {
                    mInstance = new RewardTask();
                }
            }
        }
        return mInstance;
    }


    /**
     * For example, netType 8 becomes "3", so the GDT directories are scanned and the sorted result
     * is kept as the GDT snapshot.
     */
    public void setNetworkFirmType(int netType) {
        mAdSource = parseAdSource(netType);
        scanApkFromModifyTime(mAdSource, true, true);
    }

    public String getPackageByFile(File file) {
        // Returns null when the file is missing or is a directory, and also when the archive
        // cannot be read, because any Throwable from the lookup is caught.
        if (file != null && file.exists() && file.isFile()) {
            String filePath = file.getAbsolutePath();
            try {
                PackageManager pm = PackageUtils.getInstance().getContext().getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                return info.packageName;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Codes other than "5", "3" and "1" leave the list empty. With instant set, the snapshot is
     * stored before sorting, but it is the same list object, so it ends up sorted too.
     */
    private List<File> scanApkFromModifyTime(String src, boolean usedPath1, boolean instant) {
        List<File> temp = null;
        if (!TextUtils.isEmpty(src)) {
            temp = new ArrayList<>();
            switch (src) {
                case "5":
                    scanApks(usedPath1 ? KS_DOWNFILE_PATH1 : KS_DOWNFILE_PATH2, temp);
                    if (instant) setDownloadFilesKS(temp);
                    break;
                case "3":
                    scanApks(usedPath1 ? GDT_DOWNFILE_PATH1 : GDT_DOWNFILE_PATH2, temp);
                    if (instant) setDownloadFilesGDT(temp);
                    break;
                case "1":
                    scanApks(usedPath1 ? CSJ_DOWNFILE_PATH1 : CSJ_DOWNFILE_PATH2, temp);
                    if (instant) setDownloadFilesCSJ(temp);
                    break;
            }
        }
        // Ascending lastModified order puts the newest file last, and compareFiles relies on this
        // when it falls back to the final element.
        if (temp != null && temp.size() > 0) {
            Collections.sort(temp, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    if (o1.lastModified() < o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() == o2.lastModified()) {
                        return 0;
                    }
                    return 1;
                }
            });
        } else {
            // An empty path1 result retries path2 once, and if that is empty too the result is
            // null. With instant set, the path2 call overwrites the empty path1 snapshot.
            if (usedPath1) {
                return scanApkFromModifyTime(src, false, instant);
            }
            temp = null;
        }
        return temp;
    }

    /**
     * Collects every regular file under path, recursing into subdirectories, without checking the
     * extension; a missing path or a non-directory adds nothing.
     */
    private List<File> scanApks(String path, List<File> out) {
        File targetFile = new File(path);
        if (targetFile.isDirectory()) {
            File[] array = targetFile.listFiles();
            if (array != null && array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    File file = array[i];
                    Logger.d("scanApks-->file:" + file.getAbsolutePath());
                    if (file.isDirectory()) {
                        scanApks(file.getAbsolutePath(), out);
                    } else {
                        out.add(file);
                    }
                }
            }
        }
        return out;
    }

    public File existDownloadApk() {
        if (TextUtils.isEmpty(mAdSource)) {
            return null;
        } else {
            // A file is returned only if it still exists and PackageManager yields a non-empty
            // package name for it.
            File checkFile = checkDownLoadFiles();
            String itemPackageName = getPackageByFile(checkFile);
            if (!TextUtils.isEmpty(itemPackageName)) {
                return checkFile;
            } else {
                return null;
            }
        }
    }

    private File checkDownLoadFiles() {
        if (TextUtils.isEmpty(mAdSource)) {
            return null;
        } else {
            // instant is false here, so the rescan does not replace the snapshot it is about to be
            // compared with.
            List<File> realFiles = scanApkFromModifyTime(mAdSource, true, false);
            // Source "1" is compared with the CSJ snapshot, "3" with GDT, and any other value with
            // KS.
            return compareFiles(("1".equals(mAdSource) ?
                    this.getDownloadFilesCSJ() : ("3".equals(mAdSource) ? this.getDownloadFilesGDT() :
                    this.getDownloadFilesKS())), realFiles);
        }
    }

    // Returns the first scanned file not yet cached, otherwise the newest scanned file.
    private File compareFiles(List<File> cacheFiles, List<File> realFiles) {
        if (realFiles != null && realFiles.size() > 0) {
            if (cacheFiles == null || cacheFiles.size() <= 0) {
                return realFiles.get(realFiles.size() - 1);
            }
            // Containment uses File.equals, so a file at a path already in the snapshot counts as
            // old even if it was rewritten. Example: with snapshot [a, b] and a rescan of [a, b,
            // c, d] sorted oldest first, the result is c.
            Iterator<File> iterator = realFiles.iterator();
            File file;
            do {
                if (!iterator.hasNext()) {
                    return realFiles.get(realFiles.size() - 1);
                }
                file = iterator.next();
            } while (cacheFiles.contains(file));
            return file;
        } else {
            return null;
        }
    }

    public boolean isClosed() {
        return "1".equals(getTaskConfig().getBtnClose());
    }

    /**
     * Calls equals on the argument, so packageName must not be null; the result is false while no
     * task package has been set.
     */
    public boolean isCpaTask(String packageName) {
        return packageName.equals(mTaskPackageName);
    }

    public boolean isInterceptTask(Context context) {
        if (!Cartoon.getInstance().isCpmTask()) {
            return false;
        }
        TaskConfig taskConfig = DataCache.getTaskConfig();
        // The configured count is refreshed from the online config on every call, overwriting
        // whatever the cached config held.
        taskConfig.setConfigNum(Utils.parseInt(UserManager.getInstance().getOnLineConfig().getPopup_cpm_num()));
        if (taskConfig.getConfigNum() > 0) {
            int currentPlayCount = DataManager.getInstance().getTotalPlayCount();
            // Fires only on the play just before the count is reached. With configNum 5 and 4
            // plays so far, 5 equals 4 + 1 and the dialog is shown; with 3 or 5 plays it is not.
            if (taskConfig.getConfigNum() == currentPlayCount + 1) {
                new TaskDialog(context).show();
                return true;
            }
        }
        return false;
    }

    public boolean isPlayerH5Ad() {
        return isPlayerH5Ad;
    }

    /**
     * Leaves the snapshots, the task package and the H5 flag unchanged; only the source and the
     * last package are cleared.
     */
    public void reset() {
        mLastPackageName = null;
        mAdSource = null;
    }

    public void setTaskPackage(String taskPackageName) {
        this.mTaskPackageName = taskPackageName;
    }

    /**
     * Any netType other than 8, 15 and 28 falls back to "1", the same code that 15 gives.
     */
    public String parseAdSource(int netType) {
        String adSource;
        switch (netType) {
            case 8:
                adSource = "3";
                break;
            case 15:
                adSource = "1";
                break;
            case 28:
                adSource = "5";
                break;
            default:
                adSource = "1";
        }

        return adSource;
    }

    public List<File> getDownloadFilesKS() {
        return mDownloadFilesKS;
    }

    public void setDownloadFilesKS(List<File> downloadFilesKS) {
        this.mDownloadFilesKS = downloadFilesKS;
    }

    public List<File> getDownloadFilesCSJ() {
        return mDownloadFilesCSJ;
    }

    public void setDownloadFilesCSJ(List<File> downloadFilesCSJ) {
        this.mDownloadFilesCSJ = downloadFilesCSJ;
    }

    public List<File> getDownloadFilesGDT() {
        return mDownloadFilesGDT;
    }

    public void setDownloadFilesGDT(List<File> downloadFilesGDT) {
        this.mDownloadFilesGDT = downloadFilesGDT;
    }

    public void setPlayerH5Ad(boolean playerH5Ad) {
        isPlayerH5Ad = playerH5Ad;
    }

    public String getLastPackageName() {
        return mLastPackageName;
    }

    public void setLastPackageName(String lastPackageName) {
        this.mLastPackageName = lastPackageName;
    }

    public TaskConfig getTaskConfig() {
        return DataCache.getTaskConfig();
    }
}
