/*
 * Shared rows, buttons, a search field, a dialog and a header for the player screens. Most of them
 * open an explicit restart group with their own fixed key, draw Material 3 content from their
 * parameters, then close the group and give the composer a replay object built from those same
 * arguments, so that a recomposition calls them again with the values last passed in. The search
 * field and the cover placeholder are plain composables instead. The track row keeps its menu flag
 * in remember and reads it inside its group, so opening the menu goes through the same replay
 * path.
 */
package com.mimerel.player.app.presentation.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.mimerel.lotus.R
import com.mimerel.player.app.domain.metadata.MetadataSearchResult
import com.mimerel.player.app.domain.sort.SortOrder
import com.mimerel.player.app.domain.track.Track

// The first commit's Java replay classes implement the raw Function2
@Suppress("UNCHECKED_CAST")
internal fun replay(scope: Function2<*, *, *>) = scope as (Composer, Int) -> Unit

// Composables that the first commit's Java replay classes call again on recomposition: each opens
// its own restart group and registers its replay class as the group's recompose scope.

@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun SortButton(selected: Boolean, text: String, onClick: () -> Unit, modifier: Modifier) {
    // Each start must meet exactly one endRestartGroup before the function returns; a return
    // between them would leave the group open and unbalance the composer.
    val c = currentComposer.startRestartGroup(0x50b1)
    // The chip only draws the selection; clicking it just calls onClick, so the caller owns the
    // selected state.
    FilterChip(selected = selected, onClick = onClick, label = { Text(text) }, modifier = modifier)
    // endRestartGroup gives null when nothing in the group can invalidate it, and then no replay
    // object is registered; otherwise the object holds every parameter so a replay redraws the
    // chip unchanged.
    c.endRestartGroup()?.updateScope(replay(SortButtonComposeLambda1(0, modifier, text, onClick, selected)))
}

/**
 * A toggle icon button drawn as checked while active; a toggle in either direction only calls
 * onClick and drops the new checked value, leaving the state to the caller.
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun SortOrderButton(active: Boolean, icon: ImageVector, onClick: () -> Unit, contentDescription: String, modifier: Modifier) {
    val c = currentComposer.startRestartGroup(0x50b2)
    IconToggleButton(checked = active, onCheckedChange = { onClick() }, modifier = modifier) {
        Icon(icon, contentDescription)
    }
    // Like the other replay objects, it is built from every parameter of this call.
    c.endRestartGroup()?.updateScope(replay(SortButtonComposeLambda2(active, icon, onClick, contentDescription, modifier, 0, 0)))
}

/**
 * Two toggles in a row, ascending first, then descending; the toggle that matches sortOrder is
 * drawn checked.
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun SortOrderButtonsRow(sortOrder: SortOrder, onSortOrderChange: (SortOrder) -> Unit, modifier: Modifier) {
    val c = currentComposer.startRestartGroup(0x50b3)
    Row(modifier) {
        // Equality decides the checked state, so with sortOrder Descending this toggle is
        // unchecked and the next one checked. Each toggle gets its own SortSelectionCallback,
        // built from a different index and onSortOrderChange and cast to a no-argument function.
        SortOrderButton(sortOrder == SortOrder.Ascending, Icons.Default.ArrowUpward, SortSelectionCallback(0, onSortOrderChange) as () -> Unit, stringResource(R.string.ascending), Modifier)
        SortOrderButton(sortOrder == SortOrder.Descending, Icons.Default.ArrowDownward, SortSelectionCallback(1, onSortOrderChange) as () -> Unit, stringResource(R.string.descending), Modifier)
    }
    c.endRestartGroup()?.updateScope(replay(SortButtonComposeLambda3(sortOrder, onSortOrderChange, modifier, 0, 0)))
}

/**
 * A track row with a checkbox in front; a tap on the row and a tap on the checkbox both call the
 * same onClick. A null title or artist shows the localized unknown text.
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun SelectionListItem(track: Track, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val c = currentComposer.startRestartGroup(0x50b4)
    ListItem(
        headlineContent = { Text(track.title ?: stringResource(R.string.unknown_title)) },
        supportingContent = { Text(track.artist ?: stringResource(R.string.unknown_artist)) },
        leadingContent = { Checkbox(checked = selected, onCheckedChange = { onClick() }) },
        modifier = modifier.clickable(onClick = onClick)
    )
    // The row's parameters are passed on in the order that this replay class takes.
    c.endRestartGroup()?.updateScope(replay(SortButtonComposeLambda1(track, selected, onClick, modifier, 0)))
}

/**
 * The top bar's search field. [callback] closes the search, [second] clears the text; each edit
 * goes to [onQueryChange].
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun SearchBox(active: Boolean, onQueryChange: (String) -> Unit, callback: () -> Unit, second: () -> Unit, modifier: Modifier) {
    // The text state sits in SearchBoxField, outside this explicit group, so a recomposition of
    // the group keeps what the user typed.
    val c = currentComposer.startRestartGroup(0x50b5)
    SearchBoxField(active, onQueryChange, callback, second, modifier)
    // All five parameters go into the replay object, so a replay rebuilds the field with the same
    // callbacks and enabled state.
    c.endRestartGroup()?.updateScope(replay(SortButtonComposeLambda2(active, onQueryChange, callback, second, modifier, 0, 1)))
}

// The field keeps its text in a composable of its own: a text field whose value changes is not
// redrawn from inside an explicit restart group.
@Composable
private fun SearchBoxField(active: Boolean, onQueryChange: (String) -> Unit, close: () -> Unit, clear: () -> Unit, modifier: Modifier) {
    // Starts empty whenever the field enters composition; plain remember holds it, so it is lost
    // when the field leaves composition.
    var text by remember { mutableStateOf("") }
    // Each edit is stored before it is reported, so the field shows exactly what onQueryChange
    // received. The clear button empties the local text and calls clear() but does not send "" to
    // onQueryChange. While active is false the field is disabled and keeps its last text.
    TextField(
        value = text,
        onValueChange = { text = it; onQueryChange(it) },
        modifier = modifier.fillMaxWidth(),
        enabled = active,
        singleLine = true,
        placeholder = { Text(stringResource(R.string.search)) },
        leadingIcon = {
            IconButton(onClick = close) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.close_search)) }
        },
        trailingIcon = {
            IconButton(onClick = { text = ""; clear() }) { Icon(Icons.Default.Clear, stringResource(R.string.clear)) }
        }
    )
}

/**
 * A metadata search hit: the title as headline, then the artists and, only where present, the
 * album, track number and tag names. A click hands the whole result to onClick.
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun SearchResultItem(result: MetadataSearchResult, onClick: (MetadataSearchResult) -> Unit, modifier: Modifier) {
    val c = currentComposer.startRestartGroup(0x50b6)
    ListItem(
        headlineContent = { Text(result.title) },
        supportingContent = {
            Column {
                Text(result.artists)
                // A null album adds no line at all, not an empty one; the track number below works
                // the same way.
                result.album?.let { Text(it) }
                result.trackNumber?.let { Text(stringResource(R.string.track_number, it)) }
                // joinToString uses its default ", " separator, so tags named Rock and Live show
                // as "Rock, Live"; an empty tag list adds no line.
                if (result.tags.isNotEmpty()) Text(result.tags.joinToString { it.name })
            }
        },
        modifier = modifier.clickable { onClick(result) }
    )
    c.endRestartGroup()?.updateScope(replay(SortButtonComposeLambda3(result, onClick, modifier, 0, 1)))
}

/**
 * A warning about metadata editing. Confirm calls onConfirm, while Cancel and a dismissal by back
 * or a tap outside all call onDismiss. Neither button hides the dialog, so the caller must stop
 * drawing it.
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun RisksOfMetadataEditingDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, modifier: Modifier) {
    val c = currentComposer.startRestartGroup(0x50b7)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        title = { Text(stringResource(R.string.metadata_risks_title)) },
        text = { Text(stringResource(R.string.metadata_risks_text)) },
        modifier = modifier
    )
    c.endRestartGroup()?.updateScope(replay(SortButtonComposeLambda3(onDismiss, onConfirm, modifier, 0, 2)))
}

/**
 * A centred 48dp icon above a headline title, padded by 16dp across the full width.
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun SetupPageHeader(title: String, icon: ImageVector, modifier: Modifier) {
    val c = currentComposer.startRestartGroup(0x50b8)
    Column(modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon has a null content description, so accessibility reads only the title.
        Icon(icon, null, Modifier.size(48.dp))
        Text(title, style = MaterialTheme.typography.headlineSmall)
    }
    c.endRestartGroup()?.updateScope(replay(SortButtonComposeLambda3(title, icon, modifier, 0, 3)))
}

/**
 * One track of the list: a click plays it, a long click selects it, and its menu holds the other
 * actions; [trailing] is shown beside the menu.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun TrackListItem(
    track: Track,
    isSelected: Boolean,
    onPlay: () -> Unit,
    onSelect: () -> Unit,
    onPlayNext: () -> Unit,
    onAddToQueue: () -> Unit,
    onAddToPlaylist: () -> Unit,
    onInfo: () -> Unit,
    onAlbum: () -> Unit,
    onArtist: () -> Unit,
    onDelete: () -> Unit,
    trailing: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    val c = currentComposer.startRestartGroup(0x50b9)
    // One open flag per row. The more button sets it to true; a dismissal or any menu item sets it
    // back to false.
    var menuExpanded by remember { mutableStateOf(false) }
    // Read here, in this restart group, so that opening the menu recomposes through the replay class
    val expanded = menuExpanded
    // A selected row is drawn on secondaryContainer instead of surface. A long press calls
    // onSelect and a plain click calls onPlay; the row itself never changes isSelected.
    ListItem(
        headlineContent = { Text(track.title ?: stringResource(R.string.unknown_title)) },
        supportingContent = { Text(track.artist ?: stringResource(R.string.unknown_artist)) },
        leadingContent = {
            val noCover = coverPlaceholder()
            AsyncImage(track.coverArt, null, Modifier.size(48.dp), placeholder = noCover, error = noCover, fallback = noCover)
        },
        trailingContent = {
            Row {
                // Caller content is drawn before the menu button, so in a left-to-right layout it
                // sits to the button's left.
                trailing()
                // The Box anchors the dropdown to the position of the more button.
                Box {
                    IconButton(onClick = { menuExpanded = true }) { Icon(Icons.Default.MoreVert, stringResource(R.string.more)) }
                    DropdownMenu(expanded = expanded, onDismissRequest = { menuExpanded = false }) {
                        // Labels and actions are paired in menu order. Each item first closes the
                        // menu and then runs its action, so the menu is already marked closed when
                        // the action starts.
                        listOf(
                            R.string.play_next to onPlayNext, R.string.add_to_queue to onAddToQueue,
                            R.string.add_to_playlist to onAddToPlaylist, R.string.info to onInfo,
                            R.string.go_to_album to onAlbum, R.string.go_to_artist to onArtist, R.string.delete to onDelete
                        ).forEach { (label, action) ->
                            DropdownMenuItem(text = { Text(stringResource(label)) }, onClick = { menuExpanded = false; action() })
                        }
                    }
                }
            }
        },
        colors = ListItemDefaults.colors(
            containerColor = if (isSelected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface
        ),
        modifier = modifier.combinedClickable(onClick = onPlay, onLongClick = onSelect)
    )
    // trailing goes in as a raw Function2, the type the replay class takes; all thirteen
    // parameters are passed so a replay redraws the row exactly as it was called.
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    c.endRestartGroup()?.updateScope(
        replay(TrackListItemComposeLambda(
            track, isSelected, onPlay, onSelect, onPlayNext, onAddToQueue, onAddToPlaylist, onInfo, onAlbum,
            onArtist, onDelete, trailing as Function2<*, *, *>, modifier, 0, 0, 0
        ))
    )
}

/** What shows in place of a cover while there is none to show: a square in a theme colour apart from the surface. */
@Composable
fun coverPlaceholder(): Painter = ColorPainter(MaterialTheme.colorScheme.outlineVariant)
