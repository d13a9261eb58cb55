/*
 * Draws the player as a surface in one of three views: a collapsed bar, an expanded view with the
 * cover, the controls and a reorderable queue, or a lyrics view. Play/pause, skip, mode changes
 * and queue moves each write a copied PlaybackState back into the shared MutableState, so anything
 * that reads it sees the change on its next composition. Seeking goes straight to the AudioPlayer
 * instead. The expanded and lyrics flags are local and remembered. The lyrics are looked up once
 * per track uri and given to the content through LocalLyrics.
 */
package com.mimerel.player.app.presentation.components.playback

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Lyrics
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.RepeatOne
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.util.LyricsSheet
import com.mimerel.lotus.R
import com.mimerel.player.AudioPlayer
import com.mimerel.player.app.domain.lyrics.Lyrics
import com.mimerel.player.app.domain.playback.PlaybackMode
import com.mimerel.player.app.domain.track.Track
import com.mimerel.player.app.presentation.PlayerScreenLambda22
import com.mimerel.player.app.presentation.components.coverPlaceholder
import sh.calvin.reorderable.ReorderableCollectionItem
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableLazyCollectionLambda1
import sh.calvin.reorderable.TwoStateLambda
import sh.calvin.reorderable.rememberReorderableLazyListState

/** The lyrics of the track the player sheet shows, for its lyrics sheet. */
val LocalLyrics = compositionLocalOf<Lyrics?> { null }

/**
 * The player for [playback] (a PlaybackState), shown while it has a current track: collapsed to a
 * bar, or expanded with the cover, the controls, the queue and the lyrics of [lyricsOf] the track
 * (in [lyricsStyle]), following the position of [player].
 */
@Composable
fun PlayerSheet(playback: MutableState<Any?>, player: AudioPlayer, lyricsOf: (String) -> Lyrics?, lyricsStyle: TextStyle, modifier: Modifier = Modifier) {
    // While this gives null the sheet draws nothing and returns before any remember call, so
    // expanded and showLyrics start over, collapsed, when a track appears again.
    val track = ReorderableLazyCollectionLambda1(playback, 3)() as Track? ?: return
    // The writes below all copy this snapshot as it was when the sheet was composed.
    val state = playback.value as PlaybackState
    var expanded by remember { mutableStateOf(false) }
    var showLyrics by remember { mutableStateOf(false) }
    // The lookup runs again only when the uri changes; a null result is remembered too, so it is
    // not retried for the same track.
    val lyrics = remember(track.uri) { lyricsOf(track.uri) }
    val playPause = { playback.value = state.copy(isPlaying = !state.isPlaying) }
    // next() moves to the following queue entry and wraps around: with [A, B, C] and C playing, (2
    // + 1) % 3 = 0 gives A. In Shuffle it picks another track at random. RepeatOne also moves on,
    // because next() treats only Shuffle differently.
    val skipNext = { playback.value = state.copy(currentTrack = state.next()) }
    val playLabel = stringResource(if (state.isPlaying) R.string.pause else R.string.play)
    val skipLabel = stringResource(R.string.skip_next)
    val colors = MaterialTheme.colorScheme
    val noCover = coverPlaceholder()

    CompositionLocalProvider(LocalLyrics provides lyrics) {
        Surface(modifier.fillMaxWidth(), tonalElevation = 3.dp) {
            if (!expanded) {
                // A tap anywhere on the bar expands the sheet; the bar offers only play/pause as a
                // control.
                Row(Modifier.fillMaxWidth().clickable { expanded = true }.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(track.coverArt, null, Modifier.size(48.dp), placeholder = noCover, error = noCover, fallback = noCover)
                    // AnimatedContent is keyed on the track, so a change of track animates the
                    // title area.
                    AnimatedContent(track, Modifier.weight(1f), content = trackInfoHeadlineMedium)
                    // The label is set on the button through semantics and switches between pause
                    // and play with isPlaying.
                    IconButton(playPause, Modifier.semantics { contentDescription = playLabel }) {
                        if (state.isPlaying) pauseIconOnSurfaceVariant() else playIconOnSurfaceVariant()
                    }
                }
            } else if (showLyrics) {
                // lyricsStyle is merged over headlineSmall, so any values it sets win. Both
                // colours are passed as their raw values converted to Long. Closing returns to the
                // expanded view, and the seek callback casts its argument to Long before calling
                // player.seekTo.
                LyricsSheet(
                    player.position, MaterialTheme.typography.headlineSmall.merge(lyricsStyle), colors.onSurfaceVariant.value.toLong(), colors.primary.value.toLong(),
                    { showLyrics = false }, PlayerScreenLambda22(4) { player.seekTo(it as Long) }, Modifier, currentComposer, 0
                )
            } else {
                // Kept per track uri, so a new track shows no backdrop until its own image
                // arrives.
                var cover by remember(track.uri) { mutableStateOf<ImageBitmap?>(null) }
                Box {
                    // The loaded cover, faint, behind the whole sheet; none when it fails to load
                    cover?.let { Image(it, null, Modifier.matchParentSize().alpha(0.15f), contentScale = ContentScale.Crop) }
                    Column(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        IconButton({ expanded = false }, Modifier.align(Alignment.Start)) {
                            Icon(Icons.Default.KeyboardArrowDown, stringResource(R.string.collapse_player))
                        }
                        // The success callback and the error callback both write their argument,
                        // cast to ImageBitmap?, into cover.
                        AsyncImage(
                            model = track.coverArt, contentDescription = null, modifier = Modifier.size(200.dp),
                            placeholder = noCover, error = noCover, fallback = noCover,
                            onSuccess = PlayerScreenLambda22(2) { cover = it as ImageBitmap? },
                            onError = PlayerScreenLambda22(3) { cover = it as ImageBitmap? }
                        )
                        AnimatedContent(track, Modifier.padding(vertical = 16.dp), content = trackInfoDisplaySmall)
                        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                            // The match is exhaustive over the three modes, so a new PlaybackMode
                            // value would have to be added here.
                            val (modeIcon, modeLabel) = when (state.playbackMode) {
                                PlaybackMode.Repeat -> Icons.Default.Repeat to R.string.mode_repeat
                                PlaybackMode.RepeatOne -> Icons.Default.RepeatOne to R.string.mode_repeat_one
                                PlaybackMode.Shuffle -> Icons.Default.Shuffle to R.string.mode_shuffle
                            }
                            // Stores the mode that PlaybackMode.next() returns; all other fields
                            // keep their values from the snapshot.
                            IconButton({ playback.value = state.copy(playbackMode = state.playbackMode.next()) }) {
                                Icon(modeIcon, stringResource(modeLabel))
                            }
                            IconButton(playPause, Modifier.semantics { contentDescription = playLabel }) {
                                if (state.isPlaying) pauseIconOnSurface() else playIconOnSurface()
                            }
                            IconButton(skipNext, Modifier.semantics { contentDescription = skipLabel }) { skipNextIconOnSurface() }
                            IconButton({ showLyrics = true }) { Icon(Icons.Default.Lyrics, stringResource(R.string.lyrics)) }
                        }
                        // weight(1f) gives the queue the height that the controls above leave, so
                        // the LazyColumn scrolls inside it.
                        Queue(playback, Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * The current queue as a lazy list whose rows can be dragged into a new order; each move is
 * written straight into the shared state.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun Queue(playback: MutableState<Any?>, modifier: Modifier) {
    val playlist = ReorderableLazyCollectionLambda1(playback, 2)() as List<Track>
    val mode = ReorderableLazyCollectionLambda1(playback, 1)() as PlaybackMode
    // Reordering is on unless the mode is Shuffle
    val reorderEnabled = remember { mutableStateOf<Any?>(false) }
    // Keyed on mode, so each mode change cancels the previous run and starts a new one. It first
    // turns reordering off, then invokes TwoStateLambda with the state and the flag.
    LaunchedEffect(mode) {
        reorderEnabled.value = false
        TwoStateLambda(playback, reorderEnabled, 4).invoke()
    }
    // The same list state drives the list and the reorder state, so a drag tracks the list's real
    // item positions.
    val listState = rememberLazyListState()
    // Reads playback.value when the move happens, not the snapshot. Moving from 0 to 2 in [A, B,
    // C, D]: removeAt(0) leaves [B, C, D], then add(2, A) gives [B, C, A, D].
    val reorderState = rememberReorderableLazyListState(listState) { from, to ->
        val state = playback.value as PlaybackState
        playback.value = state.copy(playlist = state.playlist.toMutableList().apply { add(to.index, removeAt(from.index)) })
    }
    LazyColumn(modifier, listState) {
        // Rows are keyed by uri, and the reorder state uses the same key, so uris must be unique
        // in the queue; LazyColumn rejects duplicate keys.
        items(playlist, key = { it.uri }) { track ->
            val row: @Composable ReorderableCollectionItemScope.(Boolean) -> Unit = { dragging ->
                ListItem(
                    headlineContent = { Text(track.title ?: stringResource(R.string.unknown_title)) },
                    leadingContent = { Icon(Icons.AutoMirrored.Filled.QueueMusic, null) },
                    trailingContent = { Icon(Icons.Default.DragHandle, stringResource(R.string.drag_to_reorder), Modifier.draggableHandle()) },
                    tonalElevation = if (dragging) 6.dp else 0.dp
                )
            }
            // Each row gets its uri as the key, the enabled flag cast to Boolean, and whether that
            // uri is being dragged, which raises the row's elevation to 6dp.
            ReorderableCollectionItem(
                reorderState, track.uri, Modifier, reorderEnabled.value as Boolean, reorderState.isItemDragging(track.uri).value,
                row as ComposableLambdaImpl, currentComposer as ComposerImpl, 0
            )
        }
    }
}
