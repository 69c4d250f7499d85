package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.qualedex.mp3.music.audio.trimmer.MainActivity;
import com.qualedex.mp3.music.audio.trimmer.R;

import app.ads.ConsentDialogClickListener;
import app.ads.PurchaseViewHost;

/**
 * Dialog host shared by several dialogs: b is the activity, c the object the dialog works on, d
 * the dialog itself.
 */
public final class c_2 {
    public final Object b;
    public final Object c;
    public Object d;

    /**
     * The consent dialog of the purchase host: pro/free row (0) that opens the purchase sheet,
     * privacy options (1), help (2).
     */
    public c_2(Activity activity, PurchaseViewHost host) {
        this.b = activity;
        this.c = host;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_consent, null);
        view.findViewById(R.id.bt_consent_pro).setOnClickListener(v -> {
            new ConsentDialogClickListener(this, 0).onClick(v);
            ((MainActivity) host).purchaseManager.open();
        });
        view.findViewById(R.id.bt_consent_options).setOnClickListener(new ConsentDialogClickListener(this, 1));
        view.findViewById(R.id.bt_consent_help).setOnClickListener(new ConsentDialogClickListener(this, 2));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        this.d = dialog;
    }
}
