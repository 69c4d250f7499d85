package app.util;

import java.io.File;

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
                String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
                if (!extension.equals("preferences_pb")) {
                    throw new IllegalStateException("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb");
                }
                return file.getAbsoluteFile();
            }
            default:
                throw new IllegalArgumentException("No action for mode " + mode);
        }
    }
}
