package app.dispatch;

import android.os.Looper;

import settings.HandlerSettings;

public final class MainHandler
{

    /**
     * Shared instance, built once when the class loads; an unset executor gets a new default, and
     * an unset looper falls back to the main looper.
     */
    public static final MainHandler INSTANCE;

    public final androidx.datastore.preferences.protobuf.h_2 executor;

    static
    {
        HandlerSettings settings = new HandlerSettings(28);
        // fill in defaults for whatever is not set yet
        if((androidx.datastore.preferences.protobuf.h_2) settings.executor == null)
        {
            settings.executor = new androidx.datastore.preferences.protobuf.h_2(23);
        }
        if((Looper) settings.looper == null)
        {
            settings.looper = Looper.getMainLooper();
        }
        INSTANCE = new MainHandler((androidx.datastore.preferences.protobuf.h_2) settings.executor, (Looper) settings.looper);
    }

    public MainHandler(androidx.datastore.preferences.protobuf.h_2 executor, Looper looper)
    {
        super();
        this.executor = executor;
    }

}
