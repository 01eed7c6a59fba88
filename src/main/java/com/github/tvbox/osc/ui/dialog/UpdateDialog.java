/*
 * Shows an update prompt with the installed version, the remote version and its notes. Its confirm
 * button sends the download URL to whatever app handles ACTION_VIEW, then dismisses the dialog.
 * The constructor inflates the layout, finds the views and writes the local version into the
 * title. bindVersionData must run after that, because it appends to that title and stores the URL
 * the confirm click reads; newInstance does both steps in this order.
 */
package com.github.tvbox.osc.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.anotation.Dex2C;
import com.blankj.utilcode.util.AppUtils;
import com.github.tvbox.osc.bean.VersionData;
import com.huawei.himovceie.R;

/**
 * 手机更新弹窗
 */
@Dex2C
public class UpdateDialog extends BaseDialog {

    public static UpdateDialog newInstance(@NonNull Context context, @NonNull VersionData versionData) {
        UpdateDialog dialog = new UpdateDialog(context);
        dialog.bindVersionData(versionData);
        return dialog;
    }

    private void setLocalInfo() {
        title.setText(getContext().getString(R.string.update_local_version, AppUtils.getAppVersionName()));
    }

    private void onConfirmClick(View view) {
        // Uses the URL stored by bindVersionData.
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(remoteUrl)));
        dismiss();
    }

    public void bindVersionData(@NonNull VersionData versionData) {
        remoteUrl = versionData.downloadUrl;
        // Appended after a line break, under the local-version text; each further call adds
        // another line.
        title.append("\n" + getContext().getString(R.string.update_remote_version, versionData.versionName));
        updateTips(versionData.content);
    }

    private String remoteUrl;
    private TextView title;
    private TextView tipsView;
    private TextView confirmButton;

    public UpdateDialog(@NonNull Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.mobile_update_dialog);

        title = findViewById(R.id.title);
        tipsView = findViewById(R.id.tipsView);
        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setFocusable(true);
        // Focusable in touch mode as well, so the requestFocus call at the end of the constructor
        // can still give it focus when the device is in touch mode.
        confirmButton.setFocusableInTouchMode(true);
        confirmButton.setBackgroundResource(R.drawable.button_dialog_main);
        confirmButton.setOnClickListener(this::onConfirmClick);
        setLocalInfo();
        confirmButton.requestFocus();
    }

    private void updateTips(String tips) {
        tipsView.setText(tips);
    }

    /**
     * These two static methods let other code reach the private updateTips and onConfirmClick.
     */
    public static void setTipsText(UpdateDialog updateDialog, String tips) {
        updateDialog.updateTips(tips);
    }

    public static void handleConfirmClick(UpdateDialog updateDialog, View view) {
        updateDialog.onConfirmClick(view);
    }

}
