/*
 * Lazily creates one preferences DataStore per delegate on the first read, then hands back that
 * same store on every later read. getValue uses double-checked locking: an unlocked volatile read
 * first, then a re-check under the lock, so concurrent first reads build only one store. The
 * store's file comes from a DataStoreFileTask of kind 0, migrations come from migrationsProvider
 * called with the application context, and a null corruption handler is replaced by a no-op one.
 */
package app.datastore;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.jvm.functions.Function1;

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;

import androidx.datastore.core.handlers.NoOpCorruptionHandler;

import androidx.datastore.preferences.core.PreferenceDataStore;

import app.util.ClickListener;
import androidx.datastore.core.DataMigrationInitializer;
import androidx.datastore.core.SingleProcessDataStore;
import androidx.datastore.core.CorruptionHandler;
import androidx.datastore.preferences.core.PreferencesSerializer;

import app.util.Lists;

import kotlin.reflect.KProperty;

import app.extensions.ParameterCheckKt;

public final class DataStoreDelegate {
    public final String name;
    public final ReplaceFileCorruptionHandler corruptionHandler;
    public final Function1 migrationsProvider;
    public final CoroutineScope scope;
    /**
     * Monitor for the one-time build; getValue synchronizes on it.
     */
    public final Object lock;
    /**
     * Null until the first getValue; volatile so a store published inside the lock is seen fully
     * by the unlocked fast path.
     */
    public volatile PreferenceDataStore instance;

    public DataStoreDelegate(String str, ReplaceFileCorruptionHandler corruptionHandler, Function1 listener, CoroutineScope scope) {
        ParameterCheckKt.checkNotNullParameter(str, "name");
        this.name = str;
        this.corruptionHandler = corruptionHandler;
        this.migrationsProvider = listener;
        this.scope = scope;
        this.lock = new Object();
    }

    public final Object getValue(Object obj, KProperty property) {
        Context context = (Context) obj;
        ParameterCheckKt.checkNotNullParameter(context, "thisRef");
        ParameterCheckKt.checkNotNullParameter(property, "property");
        PreferenceDataStore store;
        PreferenceDataStore current = this.instance;
        if (current == null) {
            Object lock = this.lock;
            synchronized (lock) {
                // Re-checked under the lock because another thread may have built the store
                // between the unlocked read and entering here.
                if (this.instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    CorruptionHandler handler = this.corruptionHandler;
                    Function1 listener = this.migrationsProvider;
                    ParameterCheckKt.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    // Migrations are fetched once, only when the store is first built; the
                    // provider must return a non-null List.
                    List list = (List) listener.invoke(applicationContext);
                    CoroutineScope scope = this.scope;
                    // Passes this delegate so the file task can read its name; the File itself is
                    // only computed when the task is invoked, not here.
                    DataStoreFileTask dataStoreFileTask = new DataStoreFileTask(0, applicationContext, this);
                    ParameterCheckKt.checkNotNullParameter(list, "migrations");
                    ParameterCheckKt.checkNotNullParameter(scope, "scope");
                    ClickListener clickListener = new ClickListener(dataStoreFileTask, 1);
                    if (handler == null) {
                        handler = new NoOpCorruptionHandler();
                    }
                    this.instance = new PreferenceDataStore(new SingleProcessDataStore(clickListener, PreferencesSerializer.INSTANCE, Lists.listOf(DataMigrationInitializer.Companion.getInitializer(list)), handler, scope));
                }
                store = this.instance;
                ParameterCheckKt.checkNotNull(store);
            }
        } else {
            store = current;
        }
        return store;
    }
}
