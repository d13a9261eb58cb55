package com.mimerel.player.app.presentation

import android.content.ContentValues
import android.content.res.Configuration
import android.net.Uri
import android.provider.MediaStore.Audio.AudioColumns
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.automirrored.filled.PlaylistPlay
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab as TabItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mimerel.lotus.R
import com.mimerel.player.AudioPlayer
import com.mimerel.player.EqualizerController
import com.mimerel.player.SleepTimer
import com.mimerel.player.app.data.remote.metadata.MusicBrainzClient
import com.mimerel.player.app.data.repository.RealmPlaylistRepository
import com.mimerel.player.app.data.repository.TrackRepositoryImpl
import com.mimerel.player.app.domain.metadata.MetadataSearchResult
import com.mimerel.player.app.domain.sort.SortOrder
import com.mimerel.player.app.domain.sort.TrackSort
import com.mimerel.player.app.domain.track.Playlist
import com.mimerel.player.app.domain.track.Track
import com.mimerel.player.app.presentation.components.SearchBox
import com.mimerel.player.app.presentation.components.SelectionListItem
import com.mimerel.player.app.presentation.components.SortButton
import com.mimerel.player.app.presentation.components.SortOrderButtonsRow
import com.mimerel.player.app.presentation.components.SortSelectionCallback
import com.mimerel.player.app.presentation.components.TrackListItem
import com.mimerel.player.app.presentation.components.playback.PlaybackState
import com.mimerel.player.app.presentation.components.playback.PlayerSheet
import com.mimerel.player.app.presentation.components.settings.SettingsScreen
import com.mimerel.player.app.presentation.components.settings.SnackbarEvents
import com.mimerel.player.app.presentation.components.settings.lyricsStyle
import com.mimerel.player.app.presentation.components.topbar.LazyColumnWithCollapsibleTopBarCall
import com.mimerel.player.app.presentation.components.topbar.Tab
import com.mimerel.player.app.presentation.components.topbar.TopBarContent
import com.mimerel.player.app.presentation.components.trackinfo.InfoSearchSheet
import com.mimerel.player.core.data.Settings
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sh.calvin.reorderable.ReorderableLazyCollectionLambda0
import sh.calvin.reorderable.TwoStateLambda
import java.io.IOException

// Setter and getter of the main screen's delegated search and selection flags
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getBooleanState(state: MutableState<Boolean>): Boolean = state.value

private val sortLabels = listOf(
    R.string.sort_title, R.string.sort_album, R.string.sort_artist, R.string.sort_genre,
    R.string.sort_year, R.string.sort_track_number, R.string.sort_date_modified
)

private fun TrackSort.key(track: Track): Comparable<*>? = when (this) {
    TrackSort.Title -> track.title?.lowercase()
    TrackSort.Album -> track.album?.lowercase()
    TrackSort.Artist -> track.artist?.lowercase()
    TrackSort.Genre -> track.genre?.lowercase()
    TrackSort.Year -> track.year
    TrackSort.TrackNumber -> track.trackNumber
    TrackSort.DateModified -> track.dateModified
}

// The field a tab groups tracks by
private fun Tab.key(track: Track): String? = when (this) {
    Tab.Tracks -> track.title
    Tab.Albums -> track.album
    Tab.Artists -> track.artist
    Tab.Genres -> track.genre
    Tab.Years -> track.year?.toString()
}

/**
 * The library: the tracks of the chosen folders, searched, sorted and grouped by tab, with their
 * actions, the player sheet for what plays, the info search sheet and the settings.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MainPlayerScreen(settings: Settings, tracks: TrackRepositoryImpl, playlists: RealmPlaylistRepository, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var showSettings by remember { mutableStateOf(false) }
    var reload by remember { mutableIntStateOf(0) }
    val allTracks = remember(reload) { tracks.getTracks() }
    val playback = remember { mutableStateOf<Any?>(PlaybackState()) }
    val searching = remember { mutableStateOf(false) }
    val selection = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf<Any?>("") }
    val tab = remember { mutableStateOf<Any?>(Tab.valueOf(settings.sharedPreferences.getString(settings.startTabKey, null) ?: Tab.Tracks.name)) }
    var selected by remember { mutableStateOf(listOf<Track>()) }
    var sort by remember { mutableStateOf(TrackSort.Title) }
    var order by remember { mutableStateOf(SortOrder.Ascending) }
    var infoTrack by remember { mutableStateOf<Track?>(null) }
    // The group of the tab whose tracks are shown instead of its cards
    var group by remember { mutableStateOf<String?>(null) }
    BackHandler(group != null) { group = null }
    var results by remember { mutableStateOf(listOf<MetadataSearchResult>()) }
    var search by remember { mutableStateOf<Job?>(null) }
    var adding by remember { mutableStateOf(listOf<Track>()) }
    val playerHeight = remember { mutableFloatStateOf(0f) }
    val landscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // The player plays what the state says, while the settings are open too, and pauses when the sleep timer runs out
    val player = remember { AudioPlayer(context, playback) }
    DisposableEffect(player) { onDispose(player::release) }
    LaunchedEffect(playback.value) { player.follow(playback.value as PlaybackState) }
    LaunchedEffect(player) {
        SleepTimer._minutesLeft.collect { if (it == 0) playback.value = (playback.value as PlaybackState).copy(isPlaying = false) }
    }

    if (showSettings) {
        val equalizer = remember { EqualizerController(player.audioSessionId) }
        val closeSettings: () -> Unit = { showSettings = false; reload++ }
        BackHandler(onBack = closeSettings)
        SettingsScreen(settings, tracks, playlists, equalizer, closeSettings)
        return
    }

    val text = (query.value as String).lowercase()
    val visible = remember(allTracks, text, sort, order, group) {
        allTracks
            .filter { track -> listOf(track.title, track.artist, track.album, track.genre).any { it.orEmpty().lowercase().contains(text) } }
            .sortedWith(compareBy<Track> { sort.key(it) }.let { if (order == SortOrder.Descending) it.reversed() else it })
            .filter { track -> group == null || (tab.value as Tab).key(track) == group }
    }

    // The list actions, each for one track wrapped in a list or for the selection
    fun update(change: PlaybackState.() -> PlaybackState) {
        playback.value = (playback.value as PlaybackState).change()
    }
    val playNext: (Any?) -> Unit = { list ->
        update {
            val rest = playlist - (list as List<Track>).toSet()
            val next = rest.indexOf(currentTrack) + 1
            copy(playlist = rest.take(next) + list + rest.drop(next))
        }
    }
    val addToQueue: (Any?) -> Unit = { list -> update { copy(playlist = playlist - (list as List<Track>).toSet() + list) } }
    val addToPlaylist: (Any?) -> Unit = { adding = it as List<Track> }
    val delete: (Any?) -> Unit = { list ->
        (list as List<Track>).forEach { context.contentResolver.delete(Uri.parse(it.uri), null, null) }
        selected = selected - list.toSet()
        update {
            // A deleted current track gives way to the next queue entry left, if any
            val rest = playlist - list.toSet()
            val next = if (currentTrack in list) (playlist.dropWhile { it != currentTrack } + playlist).firstOrNull { it in rest } else currentTrack
            copy(playlist = rest, currentTrack = next)
        }
        reload++
    }

    val topBar: @Composable () -> Unit = {
        when (TwoStateLambda(searching, selection, 1).invoke() as TopBarContent) {
            TopBarContent.Search -> SearchBox(
                true, PlayerScreenLambda22(8) { ReorderableLazyCollectionLambda0(query, 1)(it) },
                TwoStateLambda(searching, query, 2) as () -> Unit, { query.value = "" }, Modifier
            )
            TopBarContent.Selection -> Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton({
                    TwoStateLambda(selection, query, 3).invoke()
                    selected = emptyList()
                }) { Icon(Icons.Default.Close, stringResource(R.string.close_selection)) }
                Text(stringResource(R.string.selected_count, selected.size), Modifier.weight(1f))
                listOf(
                    Triple(Icons.AutoMirrored.Filled.PlaylistPlay, R.string.play_next, playNext),
                    Triple(Icons.AutoMirrored.Filled.QueueMusic, R.string.add_to_queue, addToQueue),
                    Triple(Icons.AutoMirrored.Filled.PlaylistAdd, R.string.add_to_playlist, addToPlaylist),
                    Triple(Icons.Default.Delete, R.string.delete, delete)
                ).forEach { (icon, label, action) -> IconButton({ action(selected) }) { Icon(icon, stringResource(label)) } }
            }
            TopBarContent.Default -> Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.app_name), Modifier.weight(1f), style = MaterialTheme.typography.headlineMedium)
                IconButton({ searching.value = true }) { Icon(Icons.Default.Search, stringResource(R.string.search)) }
                IconButton({ showSettings = true }) { Icon(Icons.Default.Settings, stringResource(R.string.settings)) }
            }
        }
    }

    Box(modifier.fillMaxSize()) {
        LazyColumnWithCollapsibleTopBarCall(
            topBar, 64.dp, 128.dp, 8.dp, landscape, {}, rememberLazyListState(),
            PaddingValues(bottom = with(LocalDensity.current) { playerHeight.floatValue.toDp() }),
            Alignment.Start, Arrangement.Top, false, Modifier
        ) {
            item {
                ScrollableTabRow(Tab.entries.indexOf(tab.value)) {
                    Tab.entries.forEach { entry ->
                        TabItem(tab.value == entry, { ReorderableLazyCollectionLambda0(tab, 2)(entry); group = null }, text = { Text(stringResource(entry.label)) })
                    }
                }
            }
            if (tab.value != Tab.Tracks && group == null) {
                item { TrackGroups(visible, tab.value as Tab, landscape) { group = it } }
                return@LazyColumnWithCollapsibleTopBarCall
            }
            item {
                Row(Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
                    SortOrderButtonsRow(order, { order = it }, Modifier)
                    TrackSort.entries.forEachIndexed { index, entry ->
                        SortButton(
                            sort == entry, stringResource(sortLabels[index]),
                            SortSelectionCallback(4 + index) { value: Any? -> sort = value as TrackSort } as () -> Unit, Modifier.padding(end = 4.dp)
                        )
                    }
                }
            }
            items(visible, key = { it.uri }) { track ->
                if (getBooleanState(selection)) {
                    SelectionListItem(track, track in selected, { selected = if (track in selected) selected - track else selected + track }, Modifier)
                } else {
                    TrackListItem(
                        track, track == (playback.value as PlaybackState).currentTrack,
                        { playback.value = PlaybackState(visible, track, (playback.value as PlaybackState).playbackMode, true) },
                        { setBooleanState(selection, true); selected = listOf(track) },
                        { PlayerScreenLambda22(0, playNext)(track) },
                        { PlayerScreenLambda22(1, addToQueue)(track) },
                        { PlayerScreenLambda22(5, addToPlaylist)(track) },
                        { infoTrack = track },
                        { ReorderableLazyCollectionLambda0(tab, 2)(Tab.Albums); group = track.album },
                        { ReorderableLazyCollectionLambda0(tab, 2)(Tab.Artists); group = track.artist },
                        { PlayerScreenLambda22(6, delete)(track) },
                        {}
                    )
                }
            }
        }()
        PlayerSheet(
            playback, player, playlists::getLyrics, remember(reload) { lyricsStyle(settings) },
            Modifier.align(Alignment.BottomCenter).onGloballyPositioned(PlayerScreenLambda7(playerHeight, 1))
        )
    }

    infoTrack?.let { track ->
        val close = {
            search?.cancel()
            search = null
            infoTrack = null
            results = emptyList()
        }
        InfoSearchSheet(track, results, search != null, { text ->
            search?.cancel()
            search = if (text.isBlank()) null else scope.launch {
                val uri = settings.sharedPreferences.getString(settings.musicBrainzUriKey, context.getString(R.string.musicbrainz_uri))!!
                try {
                    results = MusicBrainzClient(uri).searchRecordings(text)
                } catch (e: IOException) {
                    SnackbarEvents.post(R.string.search_failed)
                }
                search = null
            }
        }, { result ->
            // The chosen result's fields are written to the track's media store entry
            context.contentResolver.update(Uri.parse(track.uri), ContentValues().apply {
                put(AudioColumns.TITLE, result.title)
                put(AudioColumns.ARTIST, result.artists)
                put(AudioColumns.ALBUM, result.album)
                put(AudioColumns.TRACK, result.trackNumber)
                put(AudioColumns.GENRE, result.tags.firstOrNull()?.name)
            }, null, null)
            close()
            reload++
        }, close)
    }
    if (adding.isNotEmpty()) {
        val existing = remember { playlists.getPlaylists() }
        val save = { playlist: Playlist ->
            adding = emptyList()
            scope.launch {
                playlists.insertPlaylist(playlist)
                SnackbarEvents.post(R.string.added_to_playlist)
            }
        }
        // A new playlist takes the first free default name
        val newName = generateSequence(existing.size + 1) { it + 1 }
            .map { context.getString(R.string.playlist_default_name, it) }.first { name -> existing.none { it.name == name } }
        AlertDialog(
            onDismissRequest = { adding = emptyList() },
            confirmButton = { TextButton({ save(Playlist(newName, adding)) }) { Text(stringResource(R.string.new_playlist)) } },
            dismissButton = { TextButton({ adding = emptyList() }) { Text(stringResource(R.string.cancel)) } },
            title = { Text(stringResource(R.string.add_to_playlist)) },
            text = {
                Column {
                    existing.forEach { playlist ->
                        TextButton({ save(playlist.copy(tracks = playlist.tracks + (adding - playlist.tracks.toSet()))) }) { Text(playlist.name) }
                    }
                }
            }
        )
    }
}

// The tracks of one tab grouped by its field, in as many columns as PlayerScreenLambda8's cells allow;
// a tap on a group's card opens it
@Composable
private fun TrackGroups(tracks: List<Track>, tab: Tab, flipped: Boolean, onOpen: (String) -> Unit) {
    val cells = PlayerScreenLambda8(0, flipped)(tab) as GridCells
    val groups = tracks.mapNotNull { track -> tab.key(track)?.let { it to track } }.groupBy({ it.first }, { it.second })
    BoxWithConstraints {
        val columns = with(cells) { LocalDensity.current.calculateCrossAxisCellSizes(constraints.maxWidth, 0) }.size
        Column {
            groups.entries.chunked(columns).forEach { row ->
                Row {
                    row.forEach { (name, grouped) ->
                        Card({ onOpen(name) }, Modifier.weight(1f).padding(4.dp)) {
                            Column(Modifier.padding(12.dp)) {
                                Text(name)
                                Text(pluralStringResource(R.plurals.tracks_count, grouped.size, grouped.size))
                            }
                        }
                    }
                    repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}
