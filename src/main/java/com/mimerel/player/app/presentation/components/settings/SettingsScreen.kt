/*
 * Builds the settings screens inside one NavHost: a main page of rows leading to playback, lyrics,
 * start tab, music scan, playlists, theme and about pages. Each page is wrapped in SettingsPage
 * with a back button. The lyrics, start tab and music scan pages read their starting values from
 * Settings.sharedPreferences and write each change back with apply. lyricsStyle reads the same two
 * lyrics keys that LyricsSettings writes. Playlist changes run in a coroutine, reload the list and
 * report the outcome through SnackbarEvents.
 */
package com.mimerel.player.app.presentation.components.settings

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lyrics
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Tab
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import coil3.util.PlainLyricsLine
import com.mimerel.lotus.R
import com.mimerel.player.EqualizerController
import com.mimerel.player.SleepTimer
import com.mimerel.player.app.data.repository.RealmPlaylistRepository
import com.mimerel.player.app.data.repository.TrackRepositoryImpl
import com.mimerel.player.app.domain.track.Playlist
import com.mimerel.player.app.presentation.components.SetupPageHeader
import com.mimerel.player.app.presentation.components.topbar.ColumnWithCollapsibleTopBarCall
import com.mimerel.player.app.presentation.components.topbar.Tab
import com.mimerel.player.core.data.Settings
import kotlinx.coroutines.launch
import sh.calvin.reorderable.ReorderableLazyCollectionLambda0
import sh.calvin.reorderable.ReorderableLazyCollectionLambda1

/** The lyrics' text size and alignment chosen on the Lyrics page. */
fun lyricsStyle(settings: Settings): TextStyle {
    // Each ReorderableLazyCollectionLambda0 call is handed a state holder and the stored float.
    // The holders are then read as TextUnit and TextAlign. With nothing stored, size starts from
    // 24f and alignment from 0f.
    val size = mutableStateOf<Any?>(null)
    val alignment = mutableStateOf<Any?>(null)
    ReorderableLazyCollectionLambda0(size, 12)(settings.sharedPreferences.getFloat(settings.lyricsTextSizeKey, 24f))
    ReorderableLazyCollectionLambda0(alignment, 11)(settings.sharedPreferences.getFloat(settings.lyricsAlignmentKey, 0f))
    return TextStyle(fontSize = size.value as TextUnit, textAlign = alignment.value as TextAlign)
}

/** The settings pages, one destination per route; [onClose] leaves them from the main page. */
@Composable
fun SettingsScreen(
    settings: Settings,
    tracks: TrackRepositoryImpl,
    playlists: RealmPlaylistRepository,
    equalizer: EqualizerController,
    onClose: () -> Unit
) {
    val nav = rememberNavController()
    // Every subpage uses this as onBack. Popping returns to the main route, which is the start
    // destination.
    val back: () -> Unit = { nav.popBackStack() }
    // Routes are the SettingsRoutes objects, matched by type in the composable entries below.
    NavHost(nav, startDestination = `SettingsRoutes$Main`.INSTANCE) {
        composable<`SettingsRoutes$Main`> {
            // The main page's back button calls onClose instead of popping, which leaves the
            // settings screens altogether.
            SettingsPage(R.string.settings, onClose) {
                // Each row title is resolved with stringResource during composition, and each tap
                // pushes its route onto the back stack.
                SettingsGroup(
                    listOf(
                        SettingsItem(stringResource(R.string.playback), Icons.Default.GraphicEq) { nav.navigate(`SettingsRoutes$Playback`.INSTANCE) },
                        SettingsItem(stringResource(R.string.lyrics), Icons.Default.Lyrics) { nav.navigate(`SettingsRoutes$Lyrics`.INSTANCE) },
                        SettingsItem(stringResource(R.string.start_tab), Icons.Default.Tab) { nav.navigate(`SettingsRoutes$Tabs`.INSTANCE) },
                        SettingsItem(stringResource(R.string.music_scan), Icons.Default.Folder) { nav.navigate(`SettingsRoutes$MusicScan`.INSTANCE) },
                        SettingsItem(stringResource(R.string.playlists), Icons.AutoMirrored.Filled.QueueMusic) { nav.navigate(`SettingsRoutes$Playlists`.INSTANCE) },
                        SettingsItem(stringResource(R.string.theme), Icons.Default.Palette) { nav.navigate(`SettingsRoutes$Theme`.INSTANCE) },
                        SettingsItem(stringResource(R.string.about), Icons.Default.Info) { nav.navigate(`SettingsRoutes$About`.INSTANCE) }
                    ),
                    Modifier
                )
            }
        }
        composable<`SettingsRoutes$Playback`> {
            SettingsPage(R.string.playback, back) {
                // The equalizer card and the sleep timer share one scrolling column, one below the
                // other.
                EqualizerSettings(equalizer, Modifier)
                SleepTimerSettings()
            }
        }
        composable<`SettingsRoutes$Lyrics`> { SettingsPage(R.string.lyrics, back) { LyricsSettings(settings) } }
        composable<`SettingsRoutes$Tabs`> { SettingsPage(R.string.start_tab, back) { TabsSettings(settings) } }
        composable<`SettingsRoutes$MusicScan`> { SettingsPage(R.string.music_scan, back) { MusicScanSettings(settings, tracks) } }
        composable<`SettingsRoutes$Playlists`> { SettingsPage(R.string.playlists, back) { PlaylistsSettings(playlists) } }
        // Theme and About show only their title and back button, because their content is empty.
        composable<`SettingsRoutes$Theme`> { SettingsPage(R.string.theme, back) {} }
        composable<`SettingsRoutes$About`> { SettingsPage(R.string.about, back) {} }
    }
}

@Composable
private fun SettingsPage(title: Int, onBack: () -> Unit, content: @Composable () -> Unit) {
    // The call takes the header row, three dp values, whether the device is in landscape, a scroll
    // state, padding, alignment, spacing and the content. Its result is invoked at once.
    ColumnWithCollapsibleTopBarCall(
        {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) }
                // title is a string resource id, resolved here.
                Text(stringResource(title), style = MaterialTheme.typography.headlineMedium)
            }
        },
        64.dp, 128.dp, 8.dp, LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE, {},
        rememberScrollState(), PaddingValues(16.dp), Alignment.Start, Arrangement.spacedBy(16.dp), Modifier, content
    )()
}

@Composable
private fun SleepTimerSettings() {
    // Both values come straight from SleepTimer's flows, and the slider below writes _minutesLeft
    // directly.
    val minutes by SleepTimer._minutesLeft.collectAsState()
    val running by SleepTimer._isRunning.collectAsState()
    Text(stringResource(R.string.sleep_timer))
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Locked while the timer runs. Dragging truncates the value, so 45.8 sets 45 minutes,
        // within 1 to 120.
        Slider(minutes.toFloat(), { SleepTimer._minutesLeft.value = it.toInt() }, Modifier.weight(1f), !running, 1f..120f)
        Text(stringResource(R.string.minutes, minutes), Modifier.padding(horizontal = 8.dp))
        // The switch's new value is not used; the call gets a fresh state holding the current
        // running flag.
        Switch(running, { ReorderableLazyCollectionLambda1(mutableStateOf(running), 6)() })
    }
}

@Composable
private fun LyricsSettings(settings: Settings) {
    val prefs = settings.sharedPreferences
    // lyricsStyle runs once. Later changes go through the size and alignment holders, not a new
    // style.
    val style = remember { lyricsStyle(settings) }
    val size = remember { mutableStateOf<Any?>(style.fontSize) }
    val alignment = remember { mutableStateOf<Any?>(style.textAlign) }
    // The stored float is truncated to a chip index in list order: 0 start, 1 center, 2 end.
    var alignmentIndex by remember { mutableStateOf(prefs.getFloat(settings.lyricsAlignmentKey, 0f).toInt()) }
    Text(stringResource(R.string.text_size))
    // The slider reads the TextUnit's number. Each move updates the holder used by the preview and
    // stores the raw float, between 12 and 40, under the key lyricsStyle reads.
    Slider((size.value as TextUnit).value, {
        ReorderableLazyCollectionLambda0(size, 10)(it)
        prefs.edit().putFloat(settings.lyricsTextSizeKey, it).apply()
    }, valueRange = 12f..40f)
    Row {
        listOf(R.string.align_start, R.string.align_center, R.string.align_end).forEachIndexed { index, label ->
            FilterChip(alignmentIndex == index, {
                alignmentIndex = index
                ReorderableLazyCollectionLambda0(alignment, 11)(index.toFloat())
                // The index is stored as a float, so center is saved as 1.0, the value lyricsStyle
                // reads back for alignment.
                prefs.edit().putFloat(settings.lyricsAlignmentKey, index.toFloat()).apply()
            }, { Text(stringResource(label)) }, Modifier.padding(end = 8.dp))
        }
    }
    // The preview uses the current size and alignment holders, so it follows each drag and each
    // chip tap.
    PlainLyricsLine(
        stringResource(R.string.lyrics_preview), TextStyle(fontSize = size.value as TextUnit, textAlign = alignment.value as TextAlign),
        LocalContentColor.current, Modifier, currentComposer, 0, 0
    )
}

@Composable
private fun TabsSettings(settings: Settings) {
    // The tab is stored by its enum name, with Tracks as the default. A stored name that matches
    // no entry leaves every radio button unselected.
    var startTab by remember { mutableStateOf(settings.sharedPreferences.getString(settings.startTabKey, Tab.Tracks.name)) }
    Tab.entries.forEach { tab ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            RadioButton(startTab == tab.name, {
                startTab = tab.name
                settings.sharedPreferences.edit().putString(settings.startTabKey, tab.name).apply()
            })
            Text(stringResource(tab.label))
        }
    }
}

@Composable
private fun MusicScanSettings(settings: Settings, tracks: TrackRepositoryImpl) {
    val prefs = settings.sharedPreferences
    // Short tracks are ignored by default, because a missing value reads as true.
    var ignoreShortTracks by remember { mutableStateOf(prefs.getBoolean(settings.ignoreShortTracksKey, true)) }
    // A missing set reads as empty, so no folder starts out chosen.
    var chosen by remember { mutableStateOf(prefs.getStringSet(settings.chosenFoldersKey, null).orEmpty()) }
    // The folder list is fetched again whenever the short-track switch changes, and it is sorted
    // as strings.
    val folders = remember(ignoreShortTracks) { tracks.getFoldersWithAudio().sorted() }
    SetupPageHeader(stringResource(R.string.music_scan), Icons.Default.Folder, Modifier)
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.ignore_short_tracks), Modifier.weight(1f))
        Switch(ignoreShortTracks, {
            ignoreShortTracks = it
            prefs.edit().putBoolean(settings.ignoreShortTracksKey, it).apply()
        })
    }
    folders.forEach { folder ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(folder, Modifier.weight(1f))
            Switch(folder in chosen, {
                // Builds a new set with plus or minus rather than changing the one read from
                // preferences, then stores the whole set. Adding a folder already in the set
                // leaves it unchanged, and chosen folders that are no longer listed stay stored.
                chosen = if (it) chosen + folder else chosen - folder
                prefs.edit().putStringSet(settings.chosenFoldersKey, chosen).apply()
            })
        }
    }
}

@Composable
private fun PlaylistsSettings(playlists: RealmPlaylistRepository) {
    // Loaded once, and reloaded only after a rename or a delete finishes.
    var all by remember { mutableStateOf(playlists.getPlaylists()) }
    // Only one playlist can be in rename mode at a time, and text is the single edit buffer for
    // it.
    var renaming by remember { mutableStateOf<Playlist?>(null) }
    var deleting by remember { mutableStateOf<Playlist?>(null) }
    var text by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    all.forEach { playlist ->
        ListItem(
            headlineContent = {
                if (renaming == playlist) OutlinedTextField(text, { text = it }, singleLine = true) else Text(playlist.name)
            },
            trailingContent = {
                Row {
                    if (renaming == playlist) {
                        IconButton({
                            // Rename mode ends before the rename runs, so the row shows the old
                            // name until the reload.
                            renaming = null
                            // The new name without leading blanks
                            val name = mutableStateOf<Any?>(null)
                            ReorderableLazyCollectionLambda0(name, 1)(text)
                            scope.launch {
                                // The Boolean result picks the message: true posts
                                // playlist_renamed, false posts playlist_name_taken. The list is
                                // reloaded either way.
                                val renamed = playlists.renamePlaylist(playlist, name.value as String)
                                all = playlists.getPlaylists()
                                SnackbarEvents.post(if (renamed) R.string.playlist_renamed else R.string.playlist_name_taken)
                            }
                        }) { Icon(Icons.Default.Check, stringResource(R.string.confirm)) }
                    } else {
                        // Entering rename mode fills the buffer with the current name. Pressing
                        // another row's edit button moves rename mode there and refills the buffer
                        // with that name.
                        IconButton({ renaming = playlist; text = playlist.name }) { Icon(Icons.Default.Edit, stringResource(R.string.rename)) }
                    }
                    IconButton({ deleting = playlist }) { Icon(Icons.Default.Delete, stringResource(R.string.delete)) }
                }
            }
        )
    }
    // The dialog shows while deleting holds a playlist; dismiss and confirm both clear it first.
    deleting?.let { playlist ->
        DeletePlaylistDialog({ deleting = null }) {
            deleting = null
            scope.launch {
                // The playlist is deleted by name, then the list is reloaded and the id is posted.
                // The snackbar appears only while a ScaffoldWithSnackbarEvents is collecting.
                playlists.deletePlaylist(playlist.name)
                all = playlists.getPlaylists()
                SnackbarEvents.post(R.string.playlist_deleted)
            }
        }
    }
}
