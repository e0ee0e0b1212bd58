/*
 * Answers the media store's authority in tests by backing each inserted row with a cache-dir file
 * named after its DISPLAY_NAME. insert appends that file to saved and returns the uri with the
 * file's index; openFile and query map the index back, so they only work on uris that insert
 * returned.
 */
package com.velmero.cikexinli

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's media store, which takes an album save as Android's does; Robolectric's own
 * refuses the `image/...` wildcard type that the save gives.
 */
class DeviceMediaStore : ContentProvider() {
    val saved = mutableListOf<File>()
    /**
     * The second insert returns a uri ending in 1, which maps to saved[1]; a last segment that is
     * not a number, or is out of range, throws.
     */
    private fun fileOf(uri: Uri) = saved[uri.lastPathSegment!!.toInt()]
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        saved += File(context!!.cacheDir, values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        return Uri.withAppendedPath(uri, "${saved.size - 1}")
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode))
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(fileOf(uri).path)) }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    /**
     * Every uri reports JPEG, whatever was saved under it.
     */
    override fun getType(uri: Uri) = "image/jpeg"

    companion object {
        fun install(): DeviceMediaStore = Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
    }
}
