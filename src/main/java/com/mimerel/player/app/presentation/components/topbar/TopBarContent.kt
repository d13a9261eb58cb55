package com.mimerel.player.app.presentation.components.topbar

enum class TopBarContent { Default, Search, Selection }

/** The main screen's tabs: the tracks, and the tracks grouped by one of their fields. */
enum class Tab { Tracks, Albums, Artists, Genres, Years }
