package com.github.tvbox.osc.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.t_2;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.util.AppScope;
import com.github.tvbox.osc.util.BootSyncTask;

import r.d;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            // BootSyncTask starts on every boot, whether or not the home screen is launched below.
            d.o(AppScope.INSTANCE, null, new BootSyncTask(null), 3);

            // The flag defaults to false, so HomeActivity opens only once it has been set.
            boolean reset = t_2.b("").a.getBoolean("BOOT_COMPLETE", false);
            if (reset) {
                Context appContext = a_2.c();
                String packageName = appContext.getPackageName();
                String className = HomeActivity.class.getName();
                Intent launchIntent = new Intent();
                launchIntent.setComponent(new ComponentName(packageName, className));
                // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
                if (!(appContext instanceof Activity)) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                appContext.startActivity(launchIntent);
            }
        }
    }
}
