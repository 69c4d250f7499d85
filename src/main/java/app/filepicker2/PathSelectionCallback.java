/*
 * Adapts picker events to Kotlin callbacks by mode: 0 delivers a chosen path to onSelected and
 * closes the picker, 1 opens a path in the picker, 2 posts a finished listing to the UI thread,
 * and any other mode handles a tapped FileDirItem.
 */
package app.filepicker2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.event.FileDirItem;
import kotlin.Unit;

import java.util.List;

public final class PathSelectionCallback extends Lambda implements Function1 {
    public PathSelectionCallback(FilePickerDialog picker, int mode) {
        super(1);
        this.mode = mode;
        this.picker = picker;
    }

    public final void onPathSelected(String it) {
        int mode = this.mode;
        FilePickerDialog picker = this.picker;
        switch (mode){
            case 0:
                picker.onSelected.invoke(it);
                picker.dialog.dismiss();
                return;
            default:
                picker.path = it;
                picker.listFiles();
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        FilePickerDialog picker = this.picker;
        switch (mode) {
            case 0:
                onPathSelected((String) obj);
                return unit;
            case 1:
                onPathSelected((String) obj);
                return unit;
            case 2:
                List list = (List) obj;

                // runOnUiThread moves the list from the loading code to the UI thread before
                // UiStepTask with code 21 uses it.
                picker.activity.runOnUiThread(new UiStepTask(picker, 21, list));
                return unit;
            default:
                FileDirItem item = (FileDirItem) obj;
                // Folders are opened; a file is checked only in file mode and is otherwise
                // ignored.
                if (item.isDirectory){
                    picker.path = item.path;
                    picker.listFiles();
                }else if (picker.fileMode){
                    picker.path = item.path;
                    picker.validatePath();
                }
                return unit;
        }
    }

    public final int mode;
    public final FilePickerDialog picker;
}
