/*
 * Reads the device's audio index through the content resolver, either to collect the folders that
 * hold audio or to build Track records. Both queries use the same short-track rule: unless the
 * stored flag is false, entries under 30000 ms are dropped. getTracks also limits rows to the
 * chosen folders, with one LIKE pattern per folder. Its selection string and argument list must be
 * built in matching order. Neither method keeps state, so each call runs a fresh query.
 */
package com.mimerel.player.app.data.repository

import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.provider.MediaStore.Audio.AudioColumns
import android.provider.MediaStore.Audio.Media
import com.mimerel.player.app.domain.track.Track
import com.mimerel.player.core.data.Settings
import java.util.concurrent.TimeUnit

class TrackRepositoryImpl(
    private val context: Context,
    private val settings: Settings
) {
    fun getFoldersWithAudio(): Set<String> {
        val folderSet = mutableSetOf<String>()
        val audioProjection = arrayOf(
            AudioColumns.DATA
        )
        // API 29 and later address the external volume by name, while older releases use the fixed
        // external URI.
        val audioUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            Media.EXTERNAL_CONTENT_URI
        }

        // Duration column is in milliseconds
        val minSongDuration = TimeUnit.MILLISECONDS.convert(30L, TimeUnit.SECONDS).toString()
        // A null cursor skips the block, so the method returns the empty set.
        context.contentResolver.query(
            audioUri,
            audioProjection,
            if (settings.sharedPreferences.getBoolean(
                    settings.ignoreShortTracksKey, true
                )
            ) "${AudioColumns.DURATION} >= ?" else null,
            if (settings.sharedPreferences.getBoolean(
                    settings.ignoreShortTracksKey, true
                )
            ) arrayOf(minSongDuration) else null,
            null
        )?.use { audioCursor ->
            val folderColumn = audioCursor.getColumnIndex(AudioColumns.DATA)

            if (folderColumn < 0) return emptySet()

            while (audioCursor.moveToNext()) {
                val folderPath = if (audioCursor.isNull(folderColumn)) {
                    null
                } else audioCursor.getString(folderColumn)

                // Keeps the parent directory, so "/music/a/x.mp3" gives "/music/a". A path without
                // '/' is kept whole, and the set drops repeats.
                folderPath?.substringBeforeLast('/')?.let {
                    folderSet.add(it)
                }
            }
        }

        return folderSet
    }

    /**
     * The tracks of the folders chosen on the MusicScan page (all folders when none is chosen),
     * with the same short-track rule as [getFoldersWithAudio].
     */
    fun getTracks(): List<Track> {
        val tracks = mutableListOf<Track>()
        val audioUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            Media.EXTERNAL_CONTENT_URI
        }
        val projection = arrayOf(
            AudioColumns._ID, AudioColumns.TITLE, AudioColumns.ARTIST, AudioColumns.ALBUM,
            AudioColumns.GENRE, AudioColumns.YEAR, AudioColumns.TRACK, AudioColumns.DATE_MODIFIED,
            MediaStore.Audio.AlbumColumns.ALBUM_ART
        )

        val selection = mutableListOf<String>()
        val selectionArgs = mutableListOf<String>()
        // The duration argument is added first so that it lines up with the first placeholder in
        // the AND-joined selection.
        if (settings.sharedPreferences.getBoolean(settings.ignoreShortTracksKey, true)) {
            selection.add("${AudioColumns.DURATION} >= ?")
            selectionArgs.add(TimeUnit.MILLISECONDS.convert(30L, TimeUnit.SECONDS).toString())
        }
        // One pattern per chosen folder, e.g. "/music/a" matches "/music/a/x.mp3"
        val folders = settings.sharedPreferences.getStringSet(settings.chosenFoldersKey, null).orEmpty()
        if (folders.isNotEmpty()) {
            // Two folders give "(_data LIKE ? OR _data LIKE ?)". The same set is iterated again on
            // the next line, so its arguments follow in the same order.
            selection.add(folders.joinToString(" OR ", "(", ")") { FolderSelection(it) })
            // The pattern also matches deeper files, such as "/music/a/b/y.mp3".
            folders.forEach { selectionArgs.add("$it/%") }
        }

        // An empty selection becomes null, so with no conditions every audio row is returned.
        context.contentResolver.query(
            audioUri,
            projection,
            selection.joinToString(" AND ").ifEmpty { null },
            selectionArgs.toTypedArray().ifEmpty { null },
            null
        )?.use { cursor ->
            fun string(column: String) = cursor.getColumnIndex(column).let {
                // Missing or null columns map to null rather than throwing. Only _ID is required,
                // through getColumnIndexOrThrow below.
                if (it < 0 || cursor.isNull(it)) null else cursor.getString(it)
            }
            while (cursor.moveToNext()) {
                // Numeric fields are parsed from strings. An unparseable year or track number
                // becomes null, and an unparseable date becomes 0.
                tracks.add(
                    Track(
                        uri = ContentUris.withAppendedId(audioUri, cursor.getLong(cursor.getColumnIndexOrThrow(AudioColumns._ID))).toString(),
                        title = string(AudioColumns.TITLE),
                        artist = string(AudioColumns.ARTIST),
                        album = string(AudioColumns.ALBUM),
                        genre = string(AudioColumns.GENRE),
                        year = string(AudioColumns.YEAR)?.toIntOrNull(),
                        trackNumber = string(AudioColumns.TRACK)?.toIntOrNull(),
                        dateModified = string(AudioColumns.DATE_MODIFIED)?.toLongOrNull() ?: 0,
                        coverArt = string(MediaStore.Audio.AlbumColumns.ALBUM_ART)
                    )
                )
            }
        }

        return tracks
    }
}
