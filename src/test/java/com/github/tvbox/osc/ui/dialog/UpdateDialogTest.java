/*
 * Tests UpdateDialog on a HomeActivity. It shows the current and newest versions with the notes.
 * Confirming, by tap or by handleConfirmClick, opens downloadUrl as a VIEW intent and dismisses
 * the dialog, and back press or an outside touch cancels it.
 */
package com.github.tvbox.osc.ui.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.github.tvbox.osc.bean.VersionData;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.huawei.himovceie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private Activity activity;

    private UpdateDialog show() {
        Utils.init(RuntimeEnvironment.getApplication());
        // A resumed HomeActivity supplies the window the dialog attaches to and the context whose
        // started intents are checked.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        VersionData data = new VersionData();
        data.versionName = "2.0";
        data.content = "修复了播放问题";
        data.downloadUrl = "https://example.com/app.apk";
        UpdateDialog dialog = UpdateDialog.newInstance(activity, data);
        dialog.show();
        return dialog;
    }

    private void assertDownloadOpenedAndClosed(UpdateDialog dialog) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/app.apk", started.getDataString());
        assertFalse(dialog.isShowing());
    }

    private static String text(UpdateDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBothVersionsAndOpensTheDownload() {
        UpdateDialog dialog = show();
        // The title puts the current and newest versions on separate lines.
        assertEquals("当前版本：1.0\n最新版本：2.0", text(dialog, R.id.title));
        assertEquals("修复了播放问题", text(dialog, R.id.tipsView));
        dialog.findViewById(R.id.confirm_button).performClick();
        assertDownloadOpenedAndClosed(dialog);
    }

    @Test
    public void tipsChangeConfirmByCallAndCancelByBackOrOutside() {
        UpdateDialog dialog = show();
        UpdateDialog.setTipsText(dialog, "新的说明");
        assertEquals("新的说明", text(dialog, R.id.tipsView));
        // A null view is accepted, so the handler does not depend on which view was clicked.
        UpdateDialog.handleConfirmClick(dialog, null);
        assertDownloadOpenedAndClosed(dialog);

        // The dismissed dialog can be shown again for the cancel checks.
        dialog.show();
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }
}
