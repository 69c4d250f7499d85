/*
 * Checks that DataStoreDelegate hands back one DataStore per name however often it is read. It
 * also checks that the store's file is datastore/<name>.preferences_pb under filesDir and that an
 * edit writes to it. runBlocking lets the suspending edit finish before the file is checked.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataStoreDelegateTest {
    private val settings = "settings"

    @Test
    fun oneStorePerNameKeptInItsFile() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The store's work runs in an IO scope with its own Job.
        val delegate = DataStoreDelegate(settings, null, ContextNoOpCallback.INSTANCE, CoroutineScope(Dispatchers.IO + Job()))
        val store = delegate.getValue(context, ::settings)
        // A second read returns the same instance rather than a new store over the same file.
        assertSame(store, delegate.getValue(context, ::settings))

        val file = DataStoreFileTask(0, context, delegate).invoke() as File
        assertEquals(File(context.filesDir, "datastore/settings.preferences_pb"), file)
        @Suppress("UNCHECKED_CAST")
        (store as DataStore<Preferences>).edit { it[stringPreferencesKey("theme")] = "dark" }
        // The edit has returned, so the new value is on disk and the file is no longer empty.
        assertTrue(file.length() > 0)
    }
}
