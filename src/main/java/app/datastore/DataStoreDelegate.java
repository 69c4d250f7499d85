package app.datastore;

import android.content.Context;

import app.tasks.FragmentTask;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.corruption.ReplaceFileCorruptionHandler;

import app.handlers.NoOpCorruptionHandler;

import app.preferences.PreferenceStore;

import app.util.ClickListener;
import app.store.MigrationInitializer;
import app.store.SingleProcessStore;
import app.store.StoreCorruptionHandler;

import app.util.Lists;

import media.MediaSource;

import app.extensions.ParameterCheckKt;

public final class DataStoreDelegate {
    public final String name;
    public final ReplaceFileCorruptionHandler corruptionHandler;
    public final Function1 migrationsProvider;
    public final FragmentTask scope;
    public final Object lock;
    public volatile PreferenceStore instance;

    public DataStoreDelegate(String str, ReplaceFileCorruptionHandler corruptionHandler, Function1 listener, FragmentTask scope) {
        ParameterCheckKt.checkNotNullParameter(str, "name");
        this.name = str;
        this.corruptionHandler = corruptionHandler;
        this.migrationsProvider = listener;
        this.scope = scope;
        this.lock = new Object();
    }

    public final Object getValue(Object obj, MediaSource property) {
        Context context = (Context) obj;
        ParameterCheckKt.checkNotNullParameter(context, "thisRef");
        ParameterCheckKt.checkNotNullParameter(property, "property");
        PreferenceStore store;
        PreferenceStore current = this.instance;
        if (current == null) {
            Object lock = this.lock;
            synchronized (lock) {
                if (this.instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    StoreCorruptionHandler handler = this.corruptionHandler;
                    Function1 listener = this.migrationsProvider;
                    ParameterCheckKt.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    List list = (List) listener.invoke(applicationContext);
                    FragmentTask scope = this.scope;
                    DataStoreFileTask dataStoreFileTask = new DataStoreFileTask(0, applicationContext, this);
                    ParameterCheckKt.checkNotNullParameter(list, "migrations");
                    ParameterCheckKt.checkNotNullParameter(scope, "scope");
                    ClickListener clickListener = new ClickListener(dataStoreFileTask, 1);
                    if (handler == null) {
                        handler = new NoOpCorruptionHandler();
                    }
                    this.instance = new PreferenceStore(new SingleProcessStore(clickListener, Lists.listOf(new MigrationInitializer(list, null)), handler, scope));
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
