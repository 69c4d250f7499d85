/*
 * Implements SelectionCallbacks with no methods of its own and keeps only a reference to its
 * SelectionAdapter.
 */
package app.filepicker;

import app.filepicker2.SelectionCallbacks;

public final class FilePickerCallbacks implements SelectionCallbacks {
    public final SelectionAdapter owner;

    public FilePickerCallbacks(SelectionAdapter owner) {
        this.owner = owner;
    }
}
