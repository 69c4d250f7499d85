/*
 * Spinner selection listener that recolors the selected item's view with a fixed text color, then
 * forwards the selection to an optional delegate.
 */
package app.files;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

public final class TintedSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int textColor;
    public final AdapterView.OnItemSelectedListener delegate;

    public TintedSpinnerListener(int i, AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.textColor = i;
        this.delegate = onItemSelectedListener;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The selected view is cast to TextView, so an item layout whose root is not a TextView
        // throws ClassCastException here.
        if (view != null) {
            ((TextView) view).setTextColor(this.textColor);
        }
        AdapterView.OnItemSelectedListener onItemSelectedListener = this.delegate;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(adapterView, view, i, j);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
