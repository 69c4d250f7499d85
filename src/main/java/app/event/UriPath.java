/*
 * Immutable holder for a path string that passes checkNotNullParameter before it is stored.
 */
package app.event;

import app.extensions.ParameterCheckKt;

public final class UriPath
{

    public final String path;

    public UriPath(String uri)
    {
        super();
        ParameterCheckKt.checkNotNullParameter(uri, "uri");
        this.path = uri;
    }

}
