/*
 * Abstract RelativeLayout base whose subclasses must supply initViews and updateViews; the
 * constructor hands context and attributes to RelativeLayout, then passes both to
 * checkNotNullParameter.
 */
package app.filepicker2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.extensions.ParameterCheckKt;

public abstract class BaseRelativeLayout extends RelativeLayout {
    public abstract void initViews();

    public abstract void updateViews();

    public BaseRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ParameterCheckKt.checkNotNullParameter(context, "context");
        ParameterCheckKt.checkNotNullParameter(attributeSet, "attributeSet");
    }
}
