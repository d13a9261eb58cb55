package com.mimerel.player.app.presentation.components.topbar

import com.mimerel.lotus.R

enum class TopBarContent { Default, Search, Selection }

/** The main screen's tabs: the tracks, and the tracks grouped by one of their fields. */
enum class Tab(val label: Int) {
    Tracks(R.string.tab_tracks), Albums(R.string.tab_albums), Artists(R.string.tab_artists),
    Genres(R.string.tab_genres), Years(R.string.tab_years)
}
