/*
 * Static helpers the screens share: view visibility, toasts that work from any thread, and path
 * and name string helpers. The storage helpers class a path by its root (internal storage, the SD
 * card root, the USB root). SD card and USB paths are reached as documents built from a granted
 * tree uri rather than through java.io.File. checkStorageAccess and onTreePicked work as a pair:
 * the first parks a callback in InterstitialHelper.resultCallback and asks for a tree, the second
 * stores the granted tree and answers that callback. Media store work runs on a new thread or
 * through MediaScannerConnection.
 */
package app.files;

import android.content.ContentUris;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaScannerConnection;
import android.provider.DocumentsContract;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualedex.mp3.music.audio.trimmer.R;

import app.ads.InterstitialHelper;
import app.extensions.ParameterCheckKt;
import app.lifecycle.LifecycleManager;
import documents.StorageDocument;
import documents.UriDocument;
import queries.DocumentQueries;

import java.io.File;
import app.ui.toast.ToastRunnable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Shared view, message, file-name and background helpers of the screens.
 */
public final class StorageUtils {

    /** Storage volumes beside the primary one, as found on this device. */
    public static final ArrayList<String> SD_CARD_PATHS = new ArrayList<>();

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        // GONE rather than INVISIBLE, so the view also gives up its space in the layout.
        view.setVisibility(View.GONE);
    }

    public static boolean isQOrLater() {
        // API level 29 is Android 10.
        return Build.VERSION.SDK_INT >= 29;
    }

    /** The MediaStore audio row with this _id on the primary volume. */
    public static Uri getAudioUri(int id) {
        // The id is appended as the last path segment, so id 42 names row 42 of the primary
        // volume's audio table.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri("external_primary"), id);
    }

    /** Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(int length, Context context, String message) {
        // Off the main thread (e.g. from a loading thread) the toast is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, length).show();
        } else {
            // A new Handler on the main looper is made for each call, and this method returns
            // before the toast appears.
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(length, 1, context, message));
        }
    }

    /** Percent-encodes a path for Uri.parse, keeping its '/' separators. */
    public static String urlEncode(String path) {
        // "/" is left unescaped, so "/My Music/a b.mp3" becomes "/My%20Music/a%20b.mp3".
        return Uri.encode(path, "/");
    }

    public static void showToast(Context context, int messageId) {
        showToast(0, context, context.getString(messageId));
    }

    public static void showMessage(Context context, int messageId) {
        showToast(context, messageId);
    }

    public static void showErrorToast(Context context, Exception exception) {
        // Shown long, and toString gives the exception's class name followed by its message.
        showToast(1, context, exception.toString());
    }

    public static void showError(Context context, Exception exception) {
        showErrorToast(context, exception);
    }

    /** Runs the task off the main thread. */
    public static void runInBackground(Function0 task) {
        // Each call starts a fresh thread with no pool or queue; the task's return value is
        // dropped and its exceptions are not caught here.
        new Thread(task::invoke).start();
    }

    /** "/a/b/song.mp3" gives "song.mp3". */
    public static String getFileName(String path) {
        // A path without a slash comes back whole, and one ending in "/" gives "".
        return StringsKt.substringAfterLast(path, '/', path);
    }

    /** "song.mp3" gives "mp3"; a name without a dot gives "". */
    public static String getExtension(String name) {
        // Only the part after the last dot is kept: "a.tar.gz" gives "gz".
        return StringsKt.substringAfterLast(name, '.', "");
    }

    /** "/a/b/song.mp3" gives "/a/b". */
    public static String getParentPath(String path) {
        // A path without a slash comes back unchanged, so "song.mp3" gives "song.mp3".
        return StringsKt.substringBeforeLast(path, '/', path);
    }

    /** Seconds as m:ss. */
    public static String formatTime(int seconds) {
        // Minutes do not roll into hours: 125 gives "2:05" and 3725 gives "62:05".
        return String.format(java.util.Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Opens the soft keyboard with the dialog and puts the caret at the end of the text. */
    public static void showKeyboard(AlertDialog dialog, EditText editText) {
        // The mode is set on the dialog's own window, so the keyboard comes up when that window
        // takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText.requestFocus();
        // With the caret at the end, typing extends the text already there, such as a record's
        // current title.
        editText.setSelection(editText.getText().length());
    }

    public static int getTextColorPrimary(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        // Opaque black is used when the theme does not resolve the attribute.
        int color = attributes.getColor(0, 0xFF000000);
        // A TypedArray must be recycled once read.
        attributes.recycle();
        return color;
    }

    // ─── Storage roots, document-tree access and the media store (settings, SD card / OTG) ───

    /**
     * The SD card root: the stored one, else the root of the second storage volume, else "" when
     * there is none.
     */
    public static String getSdCardPath(Context context) {
        // A stored SD card path always takes precedence over detection.
        String stored = ParameterCheckKt.getSdCardPath(context);
        if (stored.length() > 0) {
            return stored;
        }
        // Index 0 is the primary volume; index 1 is the first other volume and is null while that
        // volume is unavailable.
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        if (dirs.length >= 2 && dirs[1] != null) {
            // The app folder is cut off to leave the volume root:
            // "/storage/card/Android/data/x/files" gives "/storage/card". Only the second volume
            // is looked at.
            return StringsKt.substringBefore(dirs[1].getAbsolutePath(), "/Android/data", "");
        }
        return "";
    }

    /** The USB (OTG) root, "" until its tree was granted. */
    public static String getUsbPath(Context context) {
        return ParameterCheckKt.getOtgPath(context);
    }

    /** True when a USB mass storage device is attached. */
    public static boolean isUsbMassStorageConnected(Context context) {
        // Any failure, such as a missing USB service, leads to false.
        try {
            UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            for (UsbDevice device : manager.getDeviceList().values()) {
                // Only interface 0 is checked, so a device whose mass storage interface comes
                // later is not counted.
                if (device.getInterfaceCount() > 0 && device.getInterface(0).getInterfaceClass() == UsbConstants.USB_CLASS_MASS_STORAGE) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isSdCardPath(Context context, String path) {
        String sdCardPath = getSdCardPath(context);
        // The length check matters: every path starts with "", so without it every path would
        // count as on the card.
        return sdCardPath.length() > 0 && path.startsWith(sdCardPath);
    }

    public static boolean isOtgPath(Context context, String path) {
        String otgPath = getUsbPath(context);
        return otgPath.length() > 0 && path.startsWith(otgPath);
    }

    /** Paths written through a granted document tree rather than java.io.File. */
    public static boolean isRestrictedPath(Context context, String path) {
        return isSdCardPath(context, path) || isOtgPath(context, path);
    }

    /** The root a path lies on: internal storage, the SD card, the USB root, or "/". */
    public static String getStorageRoot(Context context, String path) {
        // Internal storage is tested first, so a path under it is never classed as SD card or USB.
        String internal = ParameterCheckKt.getInternalStoragePath(context);
        if (path.startsWith(internal)) {
            return internal;
        }
        if (isSdCardPath(context, path)) {
            return getSdCardPath(context);
        }
        if (isOtgPath(context, path)) {
            return getUsbPath(context);
        }
        // Paths under none of the known roots fall back to "/".
        return "/";
    }

    /** The path with its root named as the storage chooser names it: "Internal/Music". */
    public static String toDisplayPath(Context context, String path) {
        String root = getStorageRoot(context, path);
        String name;
        if (root.equals(ParameterCheckKt.getInternalStoragePath(context))) {
            name = context.getString(R.string.internal);
        } else if (root.equals(getSdCardPath(context))) {
            name = context.getString(R.string.sd_card);
        } else if (root.equals(getUsbPath(context))) {
            name = context.getString(R.string.usb);
        } else {
            // Under "/" the whole path follows the root label, as nothing is stripped.
            return context.getString(R.string.root) + path;
        }
        // The root prefix is replaced by its label. For example, with root "/storage/emulated/0",
        // the path "/storage/emulated/0/Music" gives the internal label plus "/Music".
        return name + path.substring(root.length());
    }

    public static boolean isDirectory(Context context, String path) {
        // USB paths are answered through the tree document, and a null document (no grant) counts
        // as not a directory. All other paths, SD card included, use File.
        if (isOtgPath(context, path)) {
            StorageDocument document = buildDocumentFile(context, path);
            return document != null && document.isDirectory();
        }
        return new File(path).isDirectory();
    }

    public static boolean isDirectoryPath(Context context, String path) {
        return isDirectory(context, path);
    }

    /** The tree uri granted for the storage the path lies on. */
    private static String getTreeUri(Context context, String path) {
        // The USB tree uri is returned for USB paths; every other path gets the "TREE_URI"
        // preference, or "" when it is unset.
        return isOtgPath(context, path) ? ParameterCheckKt.getOtgTreeUri(context)
                : ParameterCheckKt.getPrefs(context).getString("TREE_URI", "");
    }

    /**
     * The document of a path on the USB root, built straight from its tree uri and partition;
     * null when no tree was granted.
     */
    public static UriDocument getOtgDocument(String path, String otgPath, Context context) {
        String treeUri = ParameterCheckKt.getOtgTreeUri(context);
        if (treeUri.length() == 0) {
            return null;
        }
        // A null otgPath means the stored USB root is used.
        String root = otgPath != null ? otgPath : getUsbPath(context);
        // Math.min keeps substring in range when the path is shorter than the root. The "/"
        // separators are encoded too: "/storage/usb/Music/a.mp3" under "/storage/usb" gives
        // "Music%2Fa.mp3".
        String relativePath = Uri.encode(StringsKt.trim(path.substring(Math.min(root.length(), path.length())), '/'));
        // The document id is the partition, an encoded colon, then the encoded relative path.
        Uri uri = Uri.parse(treeUri + "/document/" + ParameterCheckKt.getOtgPartition(context) + "%3A" + relativePath);
        return new UriDocument(context, uri, 0);
    }

    /** The document of a path on the SD card or USB root, built from its tree uri; null without one. */
    public static UriDocument buildDocumentFile(Context context, String path) {
        if (isOtgPath(context, path)) {
            return getOtgDocument(path, null, context);
        }
        String sdCardPath = getSdCardPath(context);
        String treeUri = getTreeUri(context, path);
        // Null when there is no card, no grant, or the path lies off the card.
        if (sdCardPath.length() == 0 || treeUri.length() == 0 || !path.startsWith(sdCardPath)) {
            return null;
        }
        // The volume name is the card root's last segment: "/storage/card/" gives "card".
        String volume = StringsKt.substringAfterLast(StringsKt.trimEnd(sdCardPath, '/'), '/', sdCardPath);
        String relativePath = Uri.encode(StringsKt.trim(path.substring(sdCardPath.length()), '/'));
        return new UriDocument(context, Uri.parse(treeUri + "/document/" + volume + "%3A" + relativePath), 1);
    }

    /** The document of a path found by walking its tree from the root, one name at a time. */
    public static StorageDocument findDocumentFile(Context context, String path) {
        // The walk starts from the USB root for USB paths and from the SD card root otherwise.
        String root = isOtgPath(context, path) ? getUsbPath(context) : getSdCardPath(context);
        String treeUri = getTreeUri(context, path);
        if (root.length() == 0 || treeUri.length() == 0 || !path.startsWith(root)) {
            return null;
        }
        try {
            Uri tree = Uri.parse(treeUri);
            // The walk starts at the tree's own root document.
            StorageDocument document = new UriDocument(context.getApplicationContext(),
                    DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree)), 1);
            // Each name costs one listing of its parent, so deep paths are slow.
            for (String part : path.substring(root.length()).split("/")) {
                // Empty segments, from a leading or doubled slash, are skipped, so the root itself
                // returns the tree's root document.
                if (part.length() == 0) {
                    continue;
                }
                StorageDocument match = null;
                for (StorageDocument child : document.listFiles()) {
                    if (part.equals(child.getName())) {
                        match = child;
                        break;
                    }
                }
                // A missing name anywhere along the path means null.
                if (match == null) {
                    return null;
                }
                document = match;
            }
            return document;
        } catch (Exception e) {
            // Any error while parsing or listing also gives null.
            return null;
        }
    }

    /** The size of a document, a folder's being the sum of everything inside it. */
    public static long getDocumentSize(StorageDocument document) {
        if (!document.isDirectory()) {
            // A non-directory is cast to UriDocument so its context and uri can be queried.
            UriDocument uriDocument = (UriDocument) document;
            // The size comes from the document's "_size" column.
            return DocumentQueries.queryLong(uriDocument.context, uriDocument.uri, "_size");
        }
        // Unlike getFolderSize, hidden entries are counted here.
        long size = 0;
        for (StorageDocument child : document.listFiles()) {
            size += getDocumentSize(child);
        }
        return size;
    }

    /** The size of a folder: the sum of the files inside it that are not hidden. */
    public static long getFolderSize(File folder) {
        File[] files = folder.listFiles();
        long size = 0;
        // listFiles gives null for a non-folder or an unreadable one, which then sums to 0.
        if (files != null) {
            for (File file : files) {
                // Hidden folders are skipped whole, contents included.
                if (!file.isHidden()) {
                    size += file.isDirectory() ? getFolderSize(file) : file.length();
                }
            }
        }
        return size;
    }

    public static boolean deleteRecursively(File file) {
        // Returns false if any part could not be removed; whatever was removed before that stays
        // removed.
        return FilesKt.deleteRecursively(file);
    }

    /** Removes a path's media store row, off the main thread. */
    public static void deleteFileAsync(Context context, String path) {
        runInBackground(() -> {
            try {
                // Only the media store row whose _data equals the path is removed; the file on
                // disk is left alone and failures are dropped.
                context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data = ?", new String[]{path});
            } catch (Exception ignored) {
            }
            // Unit is returned to satisfy the Function0 the task is wrapped in.
            return Unit.INSTANCE;
        });
    }

    /** Scans the paths into the media store; the action runs once the last one is done. */
    public static void scanFiles(Context context, List<String> paths, Function0 onComplete) {
        // No scan callback would ever come for zero paths, so onComplete runs at once on the
        // calling thread.
        if (paths.isEmpty()) {
            if (onComplete != null) {
                onComplete.invoke();
            }
            return;
        }
        // The count starts at the number of paths and is shared with MediaScanCallback.
        Ref.IntRef count = new Ref.IntRef();
        count.element = paths.size();
        // The application context is passed so the scan does not hold on to an activity.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths.toArray(new String[0]), null,
                new MediaScanCallback(count, onComplete));
    }

    public static void refreshMediaStore(Context context, List<String> paths, Function0 onComplete) {
        scanFiles(context, paths, onComplete);
    }

    /**
     * Runs the callback with true at once when the path's storage tree is granted; otherwise
     * parks it and asks for the tree through the write-permission dialog, built on the main
     * thread whatever thread calls. The picked tree reaches onTreePicked.
     */
    public static void checkStorageAccess(Activity activity, String path, Function1 callback) {
        boolean otg = isOtgPath(activity, path);
        // With a grant already held, the callback gets true at once on the calling thread and no
        // dialog appears.
        if (getTreeUri(activity, path).length() > 0) {
            callback.invoke(true);
            return;
        }
        // There is one slot: a later call made before an answer arrives replaces the parked
        // callback.
        InterstitialHelper.resultCallback = callback;
        // FolderPickerLauncher gets mode 1 for USB and 0 for the SD card.
        activity.runOnUiThread(() -> new LifecycleManager(activity, otg, new FolderPickerLauncher(activity, otg ? 1 : 0)));
    }

    /**
     * The tree picker's result (request 1002 for the SD card, 1003 for USB): the tree uri is kept
     * with a persisted grant and the parked callback learns whether access was given.
     */
    public static void onTreePicked(Activity activity, int requestCode, int resultCode, Intent data) {
        Function1 callback = InterstitialHelper.resultCallback;
        // The slot is cleared before use, so the parked callback is answered at most once.
        InterstitialHelper.resultCallback = null;
        Uri treeUri = data != null ? data.getData() : null;
        // A cancelled pick, or one with no uri, answers false and stores nothing.
        if (resultCode != Activity.RESULT_OK || treeUri == null) {
            if (callback != null) {
                callback.invoke(false);
            }
            return;
        }
        SharedPreferences prefs = ParameterCheckKt.getPrefs(activity);
        if (requestCode == 1003) {
            // The partition is the tree's last segment without the encoded colon:
            // ".../tree/USBX%3A" gives "USBX", and the USB root then becomes "/storage/USBX".
            String partition = StringsKt.trimEnd(StringsKt.substringAfterLast(StringsKt.removeSuffix(treeUri.toString(), "%3A"), '/', ""), '/');
            prefs.edit().putString("TREE_URI_OTG", treeUri.toString()).putString("otg_partition", partition)
                    .putString("REAL_PATH_OTG", "/storage/" + partition).apply();
        } else {
            // Any other request code stores the SD card tree.
            prefs.edit().putString("TREE_URI", treeUri.toString()).apply();
        }
        // The persisted grant keeps access across restarts; if it fails, the stored uri is kept
        // all the same.
        try {
            activity.getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (Exception ignored) {
        }
        if (callback != null) {
            callback.invoke(true);
        }
    }

    /** An icon in the given colour; the drawable is mutated so other users keep theirs. */
    public static Drawable getTintedDrawable(Resources resources, int id, int color) {
        Drawable drawable = resources.getDrawable(id, null).mutate();
        // SRC_IN keeps the icon's shape and replaces its colour.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /** The picker's round button: its icon in white over the accent colour. */
    public static void styleFab(FloatingActionButton fab) {
        // Only the icon tint is set here; the button's background is left as it is.
        fab.setImageTintList(ColorStateList.valueOf(Color.WHITE));
    }

    /** Puts the view and title in a built dialog and shows it. */
    public static void showThemedDialog(Activity activity, View view, AlertDialog dialog, int titleId, String title, int mask) {
        dialog.setView(view);
        // A non-zero titleId wins over title, and with neither the dialog keeps its current title.
        if (titleId != 0) {
            dialog.setTitle(titleId);
        } else if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The view is set in every case, but the dialog is not shown while the activity is
        // finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
