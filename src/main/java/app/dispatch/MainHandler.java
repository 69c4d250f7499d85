/*
 * Builds one shared instance when the class loads, taking the executor and looper from a settings
 * object. A new executor or the main looper is filled in when either is null. The constructor
 * keeps only the executor.
 */
package app.dispatch;

import android.os.Looper;

import settings.HandlerSettings;

public final class MainHandler
{

    public static final MainHandler INSTANCE;

    public final HandlerExecutor executor;

    static
    {
        HandlerSettings settings = new HandlerSettings(28);
        // fill in defaults for whatever is not set yet
        if(settings.executor == null)
        {
            settings.executor = new HandlerExecutor(23);
        }
        if(settings.looper == null)
        {
            settings.looper = Looper.getMainLooper();
        }
        INSTANCE = new MainHandler((HandlerExecutor) settings.executor, (Looper) settings.looper);
    }

    public MainHandler(HandlerExecutor executor, Looper looper)
    {
        super();
        this.executor = executor;
    }

}
