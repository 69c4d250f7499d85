/*
 * Turns a consent-information update into a status string for the callback, using a done flag held
 * in a Ref so that only the first of a() or b() acts. a() reports NON_PERSONALIZED. For the EEA,
 * b() either reports a saved or newly received status, or shows a consent form whose answer is
 * handled by ConsentListener, with a delayed runnable posted alongside it. Outside the EEA it
 * saves and reports PERSONALIZED.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.URL;

import app.extensions.ParameterCheckKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import app.prefs.SharedPrefs;
import tasks.ResultRunnable;
import text.StringUtils;

/** Resolves the ad consent status once and reports it to the callback. */
public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    /**
     * Set before any reporting, so a later a() or b() on a listener sharing this Ref does nothing.
     */
    public final Ref.BooleanRef done;
    public final Context context;
    public final Function1 callback;

    public ConsentUpdateListener(Ref.BooleanRef done, Context context, Function1 callback) {
        this.done     = done;
        this.context  = context;
        this.callback = callback;
    }

    @Override
    public final void a() {
        Ref.BooleanRef doneFlag = this.done;
        if (!doneFlag.element) {
            doneFlag.element = true;
            this.callback.invoke("NON_PERSONALIZED");
        }
    }

    @Override
    public final void b(ConsentStatus consentStatus) {
        try {
            ParameterCheckKt.checkNotNullParameter(consentStatus, "consentStatus");
            Ref.BooleanRef doneFlag = this.done;
            if (!doneFlag.element) {
                doneFlag.element = true;
                Context context = this.context;
                ParameterCheckKt.checkNotNullParameter(context, "<this>");
                // Everything below branches on this value, and the IS_EEA preference is written
                // from it on both paths.
                boolean inEea = ConsentInformation.e(context).g();
                Function1 listener = this.callback;
                if (inEea) {
                    SharedPrefs.getPrefs(context).edit().putBoolean("IS_EEA", true).apply();
                    // A fresh UNKNOWN status is never saved; the saved status decides the answer
                    // instead.
                    if (StringUtils.textEquals(consentStatus.name(), "UNKNOWN")) {
                        // Nothing usable is saved either, so the user is asked through a form.
                        if (StringUtils.textEquals(SharedPrefs.getConsentStatus(context), "UNKNOWN")) {
                            // Mode 0 passes the chosen string to listener unchanged.
                            ErrorMapLambda resultForwarder = new ErrorMapLambda(0, listener);
                            Ref.ObjectRef formHolder = new Ref.ObjectRef();
                            URL consentUrl = new URL("https://privacy-policy.example/home");
                            Ref.ObjectRef chosenStatus = new Ref.ObjectRef();
                            // This is the status reported if no form choice replaces it.
                            chosenStatus.element = "NON_PERSONALIZED";
                            Ref.BooleanRef formHandled = new Ref.BooleanRef();
                            // The runnable runs 3500 ms later on the main thread and shares
                            // formHandled, chosenStatus and the forwarder with the form's
                            // ConsentListener.
                            new Handler(Looper.getMainLooper()).postDelayed(new ResultRunnable(formHandled, resultForwarder, chosenStatus, 17), 3500L);
                            ConsentForm.Builder builder = new ConsentForm.Builder(context, consentUrl);
                            builder.h(new ConsentListener(formHandled, formHolder, resultForwarder, chosenStatus, context));
                            builder.j();
                            builder.i();
                            builder.g();
                            ConsentForm form = new ConsentForm(builder);
                            // Assigned before form.g() runs, so formHolder already refers to the
                            // form if ConsentListener reads it during that call.
                            formHolder.element = form;
                            form.g();
                            return;
                        } else if (StringUtils.textEquals(SharedPrefs.getConsentStatus(context), "PERSONALIZED")) {
                            listener.invoke("PERSONALIZED");
                            return;
                        } else {
                            listener.invoke("NON_PERSONALIZED");
                            return;
                        }
                    }
                    // A known status is saved first and then read back, so the callback receives
                    // the stored string.
                    SharedPrefs.setConsentStatus(context, consentStatus.name());
                    String status = SharedPrefs.getConsentStatus(context);
                    // getConsentStatus has to return a non-null value right after
                    // setConsentStatus.
                    ParameterCheckKt.checkNotNull(status);
                    listener.invoke(status);
                    return;
                }
                // Outside the EEA, any saved status is overwritten with PERSONALIZED, and that
                // value is reported.
                SharedPrefs.getPrefs(context).edit().putBoolean("IS_EEA", false).apply();
                SharedPrefs.setConsentStatus(context, "PERSONALIZED");
                listener.invoke("PERSONALIZED");
            }
        } catch (Throwable thrown) {
            // Any failure is rethrown unchanged, including one after the done flag was set, in
            // which case the callback is never called.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as a malformed URL) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
