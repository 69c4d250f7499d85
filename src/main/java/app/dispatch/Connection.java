/*
 * Contract for a counted, tagged object that can be checked for activity, applied with options and
 * reset.
 */
package app.dispatch;

import options.ConnectionOptions;

import java.util.Set;

public interface Connection
{

    int getCount();

    Set getTags();

    void setTag(String name);

    boolean isActive();

    void apply(ConnectionOptions options, Set tags);

    void reset();

}
