/*
 * A plain (String) -> Unit, so any picker expecting that type can take it. The chosen path is
 * stored through the saveDirectory extension, and the preference shows its display form.
 */
package com.qualedex.mp3.music.audio.trimmer.ui.view

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import config.saveDirectory
import app.extensions.toDisplayPath

/** The folder picker's result: it becomes the save folder and the row's summary. */
class FolderSelectedCallback(private val preference: Preference, private val activity: AppCompatActivity) :
    (String) -> Unit {
    override fun invoke(path: String) {
        activity.saveDirectory = path
        preference.summary = toDisplayPath(activity, path)
    }
}
