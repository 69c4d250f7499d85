/*
 * Every outcome checks and then sets the shared handled flag, so whichever path reports first wins
 * and later calls do nothing. The form is read through a shared reference when it loads, so that
 * reference can be filled after this listener is built. chosenStatus holds the answer given on
 * error.
 */
package app.ads;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import app.prefs.SharedPrefs;

/**
 * Legacy consent form listener: shows the form once loaded and reports the status it closes with,
 * or the default status when it fails. handled is shared with the timeout runnable.
 */
public final class ConsentListener extends ConsentFormListener {
    public final Ref.BooleanRef handled;
    public final Ref.ObjectRef form;
    public final Function1 callback;
    public final Ref.ObjectRef chosenStatus;
    public final Context context;

    public ConsentListener(Ref.BooleanRef handled, Ref.ObjectRef form, Function1 callback, Ref.ObjectRef chosenStatus, Context context) {
        this.handled = handled;
        this.form = form;
        this.callback = callback;
        this.chosenStatus = chosenStatus;
        this.context = context;
    }

    @Override
    public void onConsentFormLoaded() {
        // Once another path has reported, a form that loads late is never shown.
        if (!handled.element) {
            ((ConsentForm) form.element).show();
        }
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        if (!handled.element) {
            // The flag is set before the status is stored and the callback runs, so a later close
            // or error finds it set and stays silent.
            handled.element = true;
            // The status is stored by its enum name, the same string passed to callback.
            SharedPrefs.setConsentStatus(context, consentStatus.name());
            callback.invoke(consentStatus.name());
        }
    }

    @Override
    public void onConsentFormError(String reason) {
        if (!handled.element) {
            // An error stores nothing. The callback gets whatever chosenStatus.element holds at
            // that moment.
            handled.element = true;
            callback.invoke(chosenStatus.element);
        }
    }
}
