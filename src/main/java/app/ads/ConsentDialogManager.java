/*
 * The constructor inflates the layout, wires the buttons and stores the dialog without showing it.
 * Showing is left to callers such as DialogDismissListener, which shows it again once the help
 * dialog closes.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.qualedex.mp3.music.audio.trimmer.MainActivity;
import com.qualedex.mp3.music.audio.trimmer.R;

/**
 * Holds the consent dialog: the activity, the purchase host the dialog works on, and the dialog itself.
 */
public final class ConsentDialogManager {
    public final Object activity;
    public final Object host;
    public Object dialog;

    /**
     * The consent dialog of the purchase host: pro/free row (0) that opens the purchase sheet,
     * privacy options (1), help (2).
     */
    public ConsentDialogManager(Activity activity, PurchaseViewHost host) {
        this.activity = activity;
        this.host = host;
        // The root is null because the dialog, not a parent view, takes this view through setView.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_consent, null);
        // The pro button first runs the same listener as code 0 and then opens the purchase
        // manager. The host must be a MainActivity or the cast throws.
        view.findViewById(R.id.bt_consent_pro).setOnClickListener(v -> {
            new ConsentDialogClickListener(this, 0).onClick(v);
            ((MainActivity) host).purchaseManager.open();
        });
        view.findViewById(R.id.bt_consent_options).setOnClickListener(new ConsentDialogClickListener(this, 1));
        view.findViewById(R.id.bt_consent_help).setOnClickListener(new ConsentDialogClickListener(this, 2));
        // setCancelable(false) keeps the back key and touches outside the dialog from dismissing
        // it.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        this.dialog = dialog;
    }
}
