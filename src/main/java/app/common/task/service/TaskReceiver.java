package app.common.task.service;

import a.c.task.RewardTask;
import a.c.utils.PackageUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Records an installed or changed package for the CPM task and tells its observers.
 */
public class TaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            // The data URI is "package:<name>".
            if (intent.getData() != null) {
                RewardTask.getInstance().setLastPackageName(intent.getData().getSchemeSpecificPart());
            }
            PackageUtils.getInstance().notifyObserver(RewardTask.OBS_TASK_INSTALL);
        }
    }
}
