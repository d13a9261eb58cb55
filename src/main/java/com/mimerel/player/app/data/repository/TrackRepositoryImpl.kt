package com.mimerel.player.app.data.repository

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.provider.MediaStore.Audio.AudioColumns
import android.provider.MediaStore.Audio.Media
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
        val audioUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            Media.EXTERNAL_CONTENT_URI
        }

        // Duration column is in milliseconds
        val minSongDuration = TimeUnit.MILLISECONDS.convert(30L, TimeUnit.SECONDS).toString()
        // Short tracks are excluded only when the setting is on, which it is by default; the limit
        // is 30000 ms. Selection and argument read the same preference so the "?" always has its
        // value. A null cursor yields an empty set.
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

            // Without the DATA column no path can be read.
            if (folderColumn < 0) return emptySet()

            while (audioCursor.moveToNext()) {
                val folderPath = if (audioCursor.isNull(folderColumn)) {
                    null
                } else audioCursor.getString(folderColumn)

                // Folder is everything before the last '/', e.g. "/music/a/x.mp3" gives
                // "/music/a"; the set removes duplicates.
                folderPath?.substringBeforeLast('/')?.let {
                    folderSet.add(it)
                }
            }
        }

        return folderSet
    }
}
