package app.util;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Produces a file from its target; mode 1 makes sure it is a preferences file and gives its
 * absolute path.
 */
public final class ClickListener implements Function0 {
    public final Function0 target;
    public final int mode;

    public ClickListener(Function0 target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        File file = (File) target.invoke();
        String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
        if (!extension.equals("preferences_pb")) {
            throw new IllegalStateException("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb");
        }
        return file.getAbsoluteFile();
    }
}
