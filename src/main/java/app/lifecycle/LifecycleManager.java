/*
 * Holds several unrelated roles in one class, chosen by kind and set by the constructor used;
 * holder, store and paused change meaning with it. One role tracks glide Requests, with a pause
 * flag and a pending set, and can restart or resume them. Another guards a lazily created va
 * tracker with store as the lock and registers it for application activity callbacks. Kind 7
 * writes visited ints as a comma-separated list, and kind 8 builds and shows a storage-permission
 * dialog. Kind 5 answers the e21 callbacks by updating a us0 and passing it to a ys0.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.a31;
import com.google.android.gms.internal.ads.e21;
import com.google.android.gms.internal.ads.fs;
import com.google.android.gms.internal.ads.ks;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.internal.ads.ne;
import com.google.android.gms.internal.ads.ok;
import com.google.android.gms.internal.ads.re;
import com.google.android.gms.internal.ads.ty;
import com.google.android.gms.internal.ads.us0;
import com.google.android.gms.internal.ads.va;
import com.google.android.gms.internal.ads.wa;
import com.google.android.gms.internal.ads.ys0;
import com.google.android.gms.internal.ads.z71;
import com.qualedex.mp3.music.audio.trimmer.R;

import adsconfig.AdsFlags;
import app.filepicker2.CancelDialogListener;
import app.files.StorageUtils;
import kotlin.jvm.functions.Function0;
import app.extensions.ParameterCheckKt;
import common.CachedSupplier;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import intlist.IntList;
import intlist.IntSource;
import intlist.IntVisitor;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.util.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * Several roles share this class; {@code kind} tells which one an instance plays
 * and how {@code holder}, {@code store} and {@code paused} are used.
 */
public final class LifecycleManager implements e21, IntVisitor {
    /**
     * Set once by getInstance; volatile so a thread reading it outside the lock sees a fully built
     * instance.
     */
    public static volatile LifecycleManager instance = null;
    public Object holder;
    public final int kind;
    public Object store;
    /**
     * Meaning depends on kind: request pause state, first-element flag for visit, OTG layout flag,
     * already-registered flag in register, or whether ys0.g() runs after a callback.
     */
    public boolean paused = false;

    public LifecycleManager(int kind, Context context) {
        this.kind = kind;
        // Kind 4 builds no connectivity monitor; it keeps the fs.b executor in holder and runs an
        // ok task with the context on it.
        if (kind != 4) {
            holder = new HashSet<Request>();

            ConnectivityManagerSupplier manager = new ConnectivityManagerSupplier(this,
                    context);
            CachedSupplier m = new CachedSupplier(manager);

            ConnectivityCallback connectivityCallback = new ConnectivityCallback(this);
            // On API level 24 and above the callback-based monitor is used. Older releases get the
            // legacy monitor, which also takes the context.
            if (Build.VERSION.SDK_INT >= 24) {
                store = new NetworkCallbackMonitor(m, connectivityCallback);
            } else {
                store = new LegacyConnectivityMonitor(context, m, connectivityCallback);
            }
        } else {
            Executor executor = fs.b;
            holder = executor;
            executor.execute(new ok(this, 7, context));
        }
    }

    /**
     * Kind 7 visitor: paused starts true so the first visited value is written without a leading
     * separator.
     */
    public LifecycleManager(IntList list, StringBuilder out) {
        kind = 7;
        holder = list;
        store = out;
        paused = true;
    }

    /**
     * Kind 8. isOtg picks the OTG layout, which has one image. The normal layout gets two
     * images. The finished dialog ends up in holder.
     */
    public LifecycleManager(Activity activity, boolean isOtg, Function0 onConfirm) {
        kind = 8;
        ParameterCheckKt.checkParameter(activity, "activity");
        this.paused = isOtg;
        this.store = onConfirm;
        // The OTG layout holds one image view; the normal layout holds two, which the branch below
        // fills separately.
        int i = isOtg ? R.layout.dialog_write_permission_otg : R.layout.dialog_write_permission;
        final View confirmView = activity.getLayoutInflater().inflate(i, null);
        {
            Context applicationContext = activity.getApplicationContext();
            if (applicationContext != null) {
                // Images load through the RequestManager of the application context, not the
                // activity.
                com.bumptech.glide.RequestManager glide = com.bumptech.glide.Glide.get(applicationContext).getRequestManagerRetriever().get(applicationContext);
                ParameterCheckKt.checkExpression(glide, "with(...)");

                DrawableTransitionOptions transition = new DrawableTransitionOptions();
                // Each image fades in over 300 ms; with cross-fade disabled, the previous drawable
                // is not faded out.
                transition.transition(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
                if (paused) {
                    glide.load(R.drawable.img_allow_write_storage_otg).transition(transition)
                            .into((ImageView) confirmView.findViewById(R.id.iv_write_permissions_dialog_otg));
                } else {
                    glide.load(R.drawable.img_allow_write_storage).transition(transition)
                            .into((ImageView) confirmView.findViewById(R.id.iv_write_permissions_dialog));
                    glide.load(R.drawable.img_allow_write_storage_sd).transition(transition)
                            .into((ImageView) confirmView.findViewById(R.id.iv_write_permissions_dialog_sd));
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                {
                    // The positive button's listener receives this manager, so it can reach store,
                    // which holds onConfirm.
                    builder.setPositiveButton(R.string.ok, new DialogConfirmListener(this, 7));
                    CancelDialogListener listener = new CancelDialogListener();
                    builder.setOnCancelListener(listener);
                    AlertDialog builder1 = builder.create();
                    AlertDialog dialog = builder1;

                    ParameterCheckKt.checkNotNull(confirmView);
                    int titleId = R.string.confirm_storage_access_title;
                    StorageUtils.showThemedDialog(activity, confirmView, dialog, titleId, null, 24);

                    // holder is assigned only after showThemedDialog returns, so it stays unset if
                    // that call throws.
                    holder = dialog;
                }
            } else {
                // Reached when the activity has no application context; no dialog is built and
                // holder stays unset.
                throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            }
        }
    }

    /**
     * Kind 5: the e21 callbacks b and v use store as the ys0 and holder as the us0. devices
     * decides whether ys0.g() follows each update.
     */
    public LifecycleManager(ys0 connection, us0 notification, boolean devices) {
        kind = 5;
        store = connection;
        holder = notification;
        paused = devices;
    }

    /**
     * Kind 2: holder is fixed to the Google Play services package name and store keeps the given
     * label.
     */
    public LifecycleManager(String label, boolean devices) {
        kind = 2;
        holder = "com.google.android.gms";
        store = label;
        paused = devices;
    }

    /**
     * Kind 3 gets a fresh lock object in store, used by the synchronized va methods. Kind 6 keeps
     * an a31 list for disableAll. Kind 4 keeps only the executor. Any other kind tracks Requests:
     * holder is a weak set of them and store a strong set of those held back while paused.
     */
    public LifecycleManager(int i) {
        kind = i;
        switch (i) {
            case 3:
                store = new Object();
                holder = null;
                paused = false;
                return;
            case 6:
                store = new ArrayList();
                holder = z71.b;
                paused = false;
                return;
            case 4:
                holder = fs.b;
                return;
            default:
                holder = Collections.newSetFromMap(new WeakHashMap<>());
                store = new HashSet<>();
        }
    }

    /**
     * Double-checked locking: the second null test stops two threads that both passed the first
     * test from each building an instance. Only the application context is passed, so no Activity
     * is kept by the singleton.
     */
    public static LifecycleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LifecycleManager.class) {

                if (instance == null) {
                    instance = new LifecycleManager(0,
                            context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * A null request counts as removed. The non-short-circuit |= means the pending set is searched
     * even after a hit in the tracked set. A request found only in the pending set still returns
     * true and is cleared.
     */
    public final boolean removeRequest(Request request) {
        if (request == null) {
            return true;
        }
        boolean removed = ((Set<Request>) holder).remove(request);
        removed |= ((Set<Request>) store).remove(request);
        if (removed) {
            request.clear();
        }
        return removed;
    }

    public final void restartIncomplete() {
        // Each incomplete request that is not already cleared is cleared first. It is then begun
        // again at once, or, while paused, parked in the pending set for resumeRequests.
        for (Request request : (ArrayList<Request>) Lists.snapshot((Set<Request>) holder)) {
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!paused) {
                    {
                        request.begin();
                    }
                } else {
                    ((Set<Request>) store).add(request);
                }

            }
        }
    }

    /**
     * Begins every tracked request that is neither complete nor running. The pending set is then
     * emptied, because those requests sit in holder too and were handled by the loop.
     */
    public final void resumeRequests() {
        paused = false;
        for (Request request : (ArrayList<Request>) Lists.snapshot((Set<Request>) holder)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        ((Set<Request>) store).clear();
    }

    /**
     * Returns null until addCallback or register has created the va tracker.
     */
    public final Activity getActivity2() {
        synchronized (store) {
            if (holder == null) {
                return null;
            }
            return ((va) holder).a;
        }
    }

    public final Application getApplication() {
        synchronized (store) {
            if (holder == null) {
                return null;
            }
            return ((va) holder).b;
        }
    }

    /**
     * Creates the va tracker on first use, under the same lock as register and dispatchEvent.
     */
    public final void addCallback(wa callback) {
        synchronized (store) {
            if (holder == null) {
                holder = new va();
            }
            ((va) holder).a(callback);
        }
    }

    /**
     * paused serves here as an already-registered flag, so later calls return at once.
     */
    public final void register(Context context) {
        synchronized (store) {
            if (paused) {
                return;
            }
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = context;
            }
            Application application = null;
            if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
            }
            // Returns without setting paused, so a later call with another context can still
            // register.
            if (application == null) {
                ks.g("Can not cast Context to Application");
                return;
            }
            if ((va) holder == null) {
                holder = new va();
            }
            va tracker = (va) holder;
            // tracker.r keeps activity callbacks from being registered twice, even on a fresh
            // instance sharing the tracker. s comes from the AdsFlags value for re.H0.
            if (!tracker.r) {
                application.registerActivityLifecycleCallbacks(tracker);
                if (context instanceof Activity) {
                    tracker.c((Activity) context);
                }
                tracker.b = application;
                ne flag = re.H0;
                tracker.s = (Long) AdsFlags.instance.reader.get(flag);
                tracker.r = true;
            }
            // Set even when the tracker was already registered, which ends any further calls here.
            paused = true;
        }
    }

    /**
     * Kind 6: sets a to false on each a31 in store; the list is not locked.
     */
    public final void disableAll() {
        Iterator it = ((List) store).iterator();
        while (it.hasNext()) {
            ((a31) it.next()).a = false;
        }
    }

    /**
     * Does nothing until a va tracker exists; otherwise passes the event to it under the lock.
     */
    public final void dispatchEvent(ty type) {
        synchronized (store) {
            if (holder == null) {
                return;
            }
            ((va) holder).b(type);
        }
    }

    @Override
    public final String toString() {
        // Only kind 1 reports its tracked-request count and pause flag.
        switch (kind) {
            case 1:
                return super.toString() + "{numRequests=" + ((Set) holder).size() + ", isPaused=" + paused + "}";
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Example: visiting 3, 5, then 8 on a new kind-7 instance appends "3, 5, 8" to the builder.
     */
    @Override
    public final void visit(IntSource msg, int removed) {
        if (paused) {
            paused = false;
        } else {
            ((StringBuilder) store).append(", ");
        }
        ((StringBuilder) store).append(removed);
    }

    /**
     * Success path: the notification is marked true before ys0.a receives it, then g() runs only
     * if devices was set.
     */
    @Override
    public final void b(Object content) {
        us0 notification = (us0) holder;
        notification.g0(true);
        ys0 connection = (ys0) store;
        connection.a(notification);
        if (paused) {
            ys0 connection1 = (ys0) this.store;
            connection1.g();
        }
    }

    /**
     * Failure path runs only when notification.h() is true. The error is stored and the flag set
     * to false before ys0.a, then g() as in b.
     */
    @Override
    public final void v(Throwable error) {
        us0 notification = (us0) holder;
        if (notification.h()) {
            us0 notification1 = (us0) holder;
            ys0 connection = (ys0) store;
            notification1.i0(error);
            notification1.g0(false);
            connection.a(notification1);
            if (paused) {
                ((ys0) store).g();
            }
        }
    }

}
