package com.mimerel.player.core.data

import android.content.Context

/**
 * The app's preferences and the keys they are kept under.
 */
class Settings(context: Context) {
    val sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    val ignoreShortTracksKey = "ignore_short_tracks"

    // Folders chosen on the MusicScan page, a string set; none chosen means all folders
    val chosenFoldersKey = "chosen_folders"

    // The tab the main screen opens on (a Tab name), and the lyrics' text size (sp) and alignment
    // (0 start, 1 centre, 2 end)
    val startTabKey = "start_tab"
    val lyricsTextSizeKey = "lyrics_text_size"
    val lyricsAlignmentKey = "lyrics_alignment"

    // The address of the metadata search service; by default the musicbrainz_uri string
    val musicBrainzUriKey = "musicbrainz_uri"
}
