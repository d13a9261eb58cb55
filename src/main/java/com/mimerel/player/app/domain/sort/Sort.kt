package com.mimerel.player.app.domain.sort

enum class SortOrder { Ascending, Descending }

enum class TrackSort { Title, Album, Artist, Genre, Year, TrackNumber, DateModified }

enum class PlaylistSort { Title, TrackCount }
