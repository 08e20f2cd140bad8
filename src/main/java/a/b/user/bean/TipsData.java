/*
 * Groups three TipsOnline entries under task, unlock and vip. Each entry has a check method that
 * reports whether that entry is switched on.
 */
package a.b.user.bean;

import android.text.TextUtils;

public class TipsData {

    private TipsOnline task;

    private TipsOnline unlock;

    private TipsOnline vip;

    public TipsOnline getTask() {
        return task;
    }

    public TipsOnline getUnlock() {
        return unlock;
    }

    public TipsOnline getVip() {
        return vip;
    }

    /**
     * Valid only when the entry exists and its open value is exactly the string "1". A null entry,
     * a null open, "0", " 1" or "true" all give false, and TextUtils.equals handles a null open
     * without throwing.
     */
    public boolean isValidTask() {
        TipsOnline task = getTask();
        if (task == null) {
            return false;
        }
        return TextUtils.equals("1", task.getOpen());
    }

    public boolean isValidUnlock() {
        TipsOnline unlock = getUnlock();
        if (unlock == null) {
            return false;
        }
        return TextUtils.equals("1", unlock.getOpen());
    }

    /**
     * Same rule as isValidTask, applied to the vip entry.
     */
    public boolean isValidVip() {
        TipsOnline vip = getVip();
        if (vip == null) {
            return false;
        }
        return TextUtils.equals("1", vip.getOpen());
    }


    public void setTask(TipsOnline task) {
        this.task = task;
    }

    public void setUnlock(TipsOnline unlock) {
        this.unlock = unlock;
    }

    public void setVip(TipsOnline vip) {
        this.vip = vip;
    }
}
