package app.filepicker2;

/**
 * The callbacks a selection list hands out; FilePickerCallbacks is the folder picker's, holding
 * its adapter.
 */
public interface SelectionCallbacks {
}
