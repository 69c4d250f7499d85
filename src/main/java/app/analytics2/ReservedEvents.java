/*
 * The set is built once when the class loads and is shared by every check against it.
 */
package app.analytics2;

import app.sets.ReservedEventSet;

/**
 * Event names kept for the analytics SDK itself, never forwarded.
 */
public abstract class ReservedEvents {
    public static final ReservedEventSet names = new ReservedEventSet("_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac", "campaign_details", "_ug", "_iapx", "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout", "_exp_expire");
}
