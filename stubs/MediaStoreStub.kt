/*
 * Stand-in for the device's media provider, for runs under Robolectric (tests and the start command);
 * it is compiled onto the test class path only. A ContentProvider for authority "media" that keeps
 * audio rows in an in-memory SQLite table filled from media.tsv beside it, and answers every query
 * by running its projection, selection, arguments and order through SQLite. Each row's content uri
 * is made known to Robolectric's MediaPlayer, which plays it for the row's duration.
 */
package com.mimerel.player.stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Audio.Media
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource

class MediaStoreStub : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        // First line: the columns with their SQL types; then one tab-separated row per track
        val lines = javaClass.getResourceAsStream("/media.tsv")!!.bufferedReader().readLines().filter { it.isNotBlank() }
        val columns = lines.first().split('\t')
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, ${columns.joinToString()})")
        for (line in lines.drop(1)) {
            val values = ContentValues()
            line.split('\t').forEachIndexed { i, value ->
                if (value.isNotEmpty()) values.put(columns[i].substringBefore(' '), value)
            }
            val uri = ContentUris.withAppendedId(Media.getContentUri(MediaStore.VOLUME_EXTERNAL), db.insert("audio", null, values))
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), MediaInfo(values.getAsInteger("duration"), 0))
        }
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor = db.query("audio", projection, selection, selectionArgs, null, null, sortOrder)

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    // Deletes the row of a track's content uri
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        db.delete("audio", "_id = ?", arrayOf(uri.lastPathSegment))

    // Updates the row of a track's content uri
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update("audio", values, "_id = ?", arrayOf(uri.lastPathSegment))
}
