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
}
