/*
 * Carries one target and a mode number, and runs the action for that mode when invoked as a Kotlin
 * Function0. Mode 1 resolves a preferences datastore file, mode 3 opens a folder picker, and every
 * other mode caps the breadcrumb view's width. target must be of the type its mode casts to, or
 * invoke throws ClassCastException.
 */
package app.util;

import app.filepicker2.StorageDialogBuilder;
import app.files.FolderPickerLauncher;
import com.qualedex.mp3.music.audio.trimmer.ui.view.TheRiceGrains;
import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument action picked by mode; target is cast where it is used.
 */
public final class ClickListener implements Function0 {
    public final Object target;
    public final int mode;

    public ClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 1: {
                // Mode 1: the datastore's file, which must be a preferences file; its absolute path.
                File file = (File) ((Function0) target).invoke();
                // Takes the text after the last dot: settings.preferences_pb gives preferences_pb.
                // With no dot, lastIndexOf returns -1 and the whole name is compared.
                String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
                if (!extension.equals("preferences_pb")) {
                    throw new IllegalStateException("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb");
                }
                return file.getAbsoluteFile();
            }
            case 3:
                // The write-permission dialog was confirmed: the tree picker opens for the USB root.
                new FolderPickerLauncher(((StorageDialogBuilder) target).activity, 1).invoke();
                return Unit.INSTANCE;
            default: {
                // Mode 4: the breadcrumb bar is laid out, and its rows wrap at its width.
                TheRiceGrains grains = (TheRiceGrains) target;
                // getWidth is 0 before the first layout pass, so this must run after the view has
                // been laid out.
                grains.setMaxWidth(grains.getWidth());
                return Unit.INSTANCE;
            }
        }
    }
}
