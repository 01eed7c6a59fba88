/*
 * Acts only on the boot-completed broadcast and ignores every other action. On that broadcast it
 * starts a BootSyncTask coroutine in AppScope, then opens HomeActivity if the BOOT_COMPLETE
 * preference is true.
 */
package com.github.tvbox.osc.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.util.AppScope;
import com.github.tvbox.osc.util.BootSyncTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // launch returns at once, so the sync task runs in AppScope while onReceive goes on.
            BuildersKt.launch(AppScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BootSyncTask(null));

            // The preference defaults to false, so the home screen opens only after the flag has
            // been stored as true.
            boolean openHome = SPUtils.getInstance("").getBoolean("BOOT_COMPLETE", false);
            if (openHome) {
                Context appContext = Utils.getApp();
                Intent launchIntent = new Intent();
                launchIntent.setComponent(new ComponentName(appContext.getPackageName(), HomeActivity.class.getName()));
                // Utils.getApp() gives the Application, which is not an Activity. Starting an
                // activity from such a context needs FLAG_ACTIVITY_NEW_TASK.
                if (!(appContext instanceof Activity)) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                appContext.startActivity(launchIntent);
            }
        }
    }
}
