/*
 * Handles a click in one of three ways, chosen by the mode fixed at construction, reading three
 * untyped references that each branch casts to its own types. Mode 0 passes the click to the
 * ad-view helper. Mode 1 reads a folder name from a dialog, validates it and creates the folder,
 * either directly or through a storage-access check. Any other mode validates a new record title,
 * then starts a background rename task and shows an interstitial.
 */
package com.applovin.impl.adview.activity.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.applovin.impl.sdk.SdkInstance;
import app.filepicker2.FolderDialogHost;
import com.qualedex.mp3.music.audio.trimmer.R;

import app.files.StorageUtils;

import util.StorageCallback;

import text.StringUtils;

import app.ads.InterstitialHelper;

import app.filepicker2.FileOpTask;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;


import app.extensions.ParameterCheckKt;

import databinding.RenameRecordBinding;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 for the ad view, 1 for folder creation, and any other value
     * for renaming. The same three objects below mean different things in each branch.
     */
    public final int mode;
    public final Object source;
    public final Object host;
    public final Object payload;

    public DialogClickListener(Object source, Object host, Object payload, int mode) {
        this.mode = mode;
        this.source = source;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object payload = this.payload;
        Object host = this.host;
        Object source = this.source;
        switch (mode) {
            case 0:
                // In this branch source, host and payload must be the helper, the Activity and the
                // SdkInstance, or the casts throw ClassCastException.
                AdViewActivityHelper.onViewClicked((AdViewActivityHelper) source, (Activity) host, (SdkInstance) payload, view);
                return;
            case 1:
                View dialogView = (View) source;
                FolderDialogHost folderHost = (FolderDialogHost) host;
                AppCompatDialog dialog = (AlertDialog) payload;
                ParameterCheckKt.checkNotNullParameter(folderHost, "this$0");
                ParameterCheckKt.checkNotNullParameter(dialog, "$this_apply");
                View findViewById = dialogView.findViewById(R.id.folder_name);
                ParameterCheckKt.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                EditText editText = (EditText) findViewById;
                ArrayList arrayList = StorageUtils.SD_CARD_PATHS;
                // Trimming first means a name of only spaces becomes empty and gets the "please
                // enter name" toast, and "  Music " is checked and created as "Music".
                String folderName = StringUtils.trim(editText.getText().toString()).toString();
                if (folderName.length() == 0) {
                    StorageUtils.showToast(folderHost.getActivity(), R.string.please_enter_name);
                    return;
                }
                // Characters that are not allowed in a file name
                for (char forbidden : new char[]{'/', '\n', '\r', '\t', 0, '`', '?', '*', '\\', '<', '>', '|', '\"', ':'}) {
                    if (StringUtils.indexOf(folderName, forbidden, false, 2) >= 0) {
                        StorageUtils.showToast(folderHost.getActivity(), R.string.invalid_name);
                        return;
                    }
                }
                // An existing file or folder of the same name under the host path is rejected
                // before any creation is tried.
                if (new File((String) folderHost.path, folderName).exists()) {
                    StorageUtils.showToast(folderHost.getActivity(), R.string.name_taken);
                    return;
                }
                // With host path "/storage/x" and name "Music", this gives "/storage/x/Music".
                String folderPath = (String) folderHost.path + "/" + folderName;
                try {
                    // For SD-card paths the folder is not made here: the callback gets the path
                    // and the dialog, and the dialog is left open for it.
                    if (StorageUtils.isSdCardPath((AppCompatActivity) folderHost.activity, folderPath)) {
                        StorageUtils.checkStorageAccess((AppCompatActivity) folderHost.activity, folderPath, new StorageCallback(folderHost, folderPath, dialog, 2));
                        return;
                    } else if (new File(folderPath).mkdirs()) {
                        ((Function1) folderHost.callback).invoke(StringUtils.trimEnd(folderPath, '/'));
                        dialog.dismiss();
                        return;
                    } else {
                        // A false result from mkdirs leaves the dialog open with a generic error.
                        StorageUtils.showToast((AppCompatActivity) folderHost.activity, R.string.unknown_error_occurred);
                        return;
                    }
                } catch (Exception e) {
                    // An exception from the SD-card check or from mkdirs is shown as a toast, and
                    // the dialog stays open.
                    StorageUtils.showErrorToast((AppCompatActivity) folderHost.activity, e);
                    return;
                }
            // Reached for every mode other than 0 and 1.
            default:
                RenameRecordBinding renameRecordBinding = (RenameRecordBinding) source;
                ParameterCheckKt.checkNotNullParameter(renameRecordBinding, "$binding");
                FolderDialogHost folderDialogHost = (FolderDialogHost) host;
                ParameterCheckKt.checkNotNullParameter(folderDialogHost, "this$0");
                AlertDialog alertDialogHolder = (AlertDialog) payload;
                ParameterCheckKt.checkNotNullParameter(alertDialogHolder, "$this_apply");
                EditText editText2 = (EditText) renameRecordBinding.etRenameRecordTitle;
                ParameterCheckKt.checkNotNullExpressionValue(editText2, "etRenameRecordTitle");
                ArrayList arrayList2 = StorageUtils.SD_CARD_PATHS;
                // Uses the same trim, empty and forbidden-character checks as folder creation.
                // Unlike that branch, it does not check whether the name is already taken.
                String title = StringUtils.trim(editText2.getText().toString()).toString();
                if (title.length() == 0) {
                    StorageUtils.showToast(folderDialogHost.getActivity(), R.string.please_enter_name);
                    return;
                }
                // Characters that are not allowed in a file name
                for (char forbidden : new char[]{'/', '\n', '\r', '\t', 0, '`', '?', '*', '\\', '<', '>', '|', '\"', ':'}) {
                    if (StringUtils.indexOf(title, forbidden, false, 2) >= 0) {
                        StorageUtils.showToast(folderDialogHost.getActivity(), R.string.invalid_name);
                        return;
                    }
                }
                // The task gets the dialog, the host and the title, and runs off the click thread.
                // The interstitial is requested right away, without waiting for the task to
                // finish.
                StorageUtils.runInBackground(new FileOpTask(alertDialogHolder, folderDialogHost, title));
                InterstitialHelper.showInterstitial(folderDialogHost.getActivity());
                return;
        }
    }
}
