/*
 * Holds two constant lists built once at class load: a three-entry list of test device ids and
 * three activity class names.
 */
package app.ads;

import java.util.ArrayList;

import collections.CollectionUtils;

public abstract class Config {

    public static final ArrayList testDeviceIds = CollectionUtils.arrayListOf(new String[]{"D4CAD80ED2A615F43066E232CA0C4337", "", ""});

    public static final ArrayList activityNames = CollectionUtils.arrayListOf(new String[]{"PermissionActivity", "BufferActivity", "NotificationActivity"});
}
