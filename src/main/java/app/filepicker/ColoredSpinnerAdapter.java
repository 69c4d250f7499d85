/*
 * Array adapter for spinners built on the platform simple_spinner_item layout. It restyles only
 * the drop-down rows, giving them a fixed text colour, a solid background colour and the same
 * padding on all four sides.
 */
package app.filepicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ColoredSpinnerAdapter extends ArrayAdapter {
    public final int textColor;
    public final int backgroundColor;
    public final int padding;

    public ColoredSpinnerAdapter(Context context, Object[] items, int textColor, int backgroundColor, int padding) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.padding = padding;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Builds the row through getView, so the closed view and the drop-down rows share one
        // layout and binding; only this path applies the styling below.
        View view = getView(position, convertView, parent);
        Intrinsics.checkNotNullExpressionValue(view, "getView(...)");
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        int padding = this.padding;
        textView.setPadding(padding, padding, padding, padding);
        // Each drop-down row that is bound gets a new ColorDrawable.
        textView.setBackground(new ColorDrawable(backgroundColor));
        textView.setTextColor(textColor);
        return view;
    }
}
