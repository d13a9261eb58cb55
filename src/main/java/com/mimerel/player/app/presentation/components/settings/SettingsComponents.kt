/*
 * Builds the settings UI pieces: rows that navigate, grouped in a card, an equalizer card, a
 * delete-playlist confirmation, a scaffold that shows app snackbars and a search field. Each of
 * the six public functions opens a restart group around its body. On leaving it, each registers a
 * SettingsComposeLambda holding its own arguments and a classId, and that case calls the same
 * function again later. SnackbarEvents joins the two ends of messaging: any code posts a string
 * resource id, and ScaffoldWithSnackbarEvents collects the flow and turns each id into a snackbar.
 */
package com.mimerel.player.app.presentation.components.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.mimerel.lotus.R
import com.mimerel.player.EqualizerController
import com.mimerel.player.app.presentation.components.replay
import kotlinx.coroutines.flow.MutableSharedFlow

/** One row of a settings group: its title, its icon and what a tap does. */
class SettingsItem(val title: String, val icon: ImageVector, val onClick: () -> Unit)

/** The app-wide source of snackbar messages (string resource ids) that app actions post. */
object SnackbarEvents {
    /**
     * There is no replay, so an id posted while nothing collects is dropped. With a collector
     * attached, up to eight ids can wait while it is busy.
     */
    val messages = MutableSharedFlow<Int>(extraBufferCapacity = 8)

    /**
     * tryEmit never suspends. When the eight buffer slots are full behind a collector it returns
     * false, and the message is lost because the result is ignored.
     */
    fun post(message: Int) {
        messages.tryEmit(message)
    }
}

/** The query a SearchField starts from. */
val LocalSearchFieldText = compositionLocalOf { "" }

// The composables below open their own restart group and register SettingsComposeLambda
// with their classId as its recompose scope; bodies with branches or loops sit in a composable of their own.

@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun SettingsGroup(items: List<SettingsItem>, modifier: Modifier) {
    // The updateScope call at the end runs only when endRestartGroup returns a scope.
    val c = currentComposer.startRestartGroup(0x5e00)
    SettingsGroupCard(items, modifier)
    // classId 0 makes SettingsComposeLambda cast the first stored value to a List and the second
    // to a Modifier, so the argument order here must match that case.
    c.endRestartGroup()?.updateScope(replay(SettingsComposeLambda(items, modifier, 0, 0)))
}

@Composable
private fun SettingsGroupCard(items: List<SettingsItem>, modifier: Modifier) {
    // Only the card gets the modifier passed in; every row gets a plain Modifier. Rows keep list
    // order, and an empty list gives an empty card.
    Card(modifier.fillMaxWidth()) {
        items.forEach { SettingsItem(it, Modifier) }
    }
}

@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun SettingsItem(item: SettingsItem, modifier: Modifier) {
    val c = currentComposer.startRestartGroup(0x5e03)
    // The whole row is clickable, so a tap on the title or the icon runs item.onClick. The icon
    // has no content description.
    ListItem(
        headlineContent = { Text(item.title) },
        leadingContent = { Icon(item.icon, null) },
        modifier = modifier.clickable(onClick = item.onClick)
    )
    // classId 3 pairs with the SettingsItem call in SettingsComposeLambda: item first, modifier
    // second.
    c.endRestartGroup()?.updateScope(replay(SettingsComposeLambda(item, modifier, 0, 3)))
}

@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun DeletePlaylistDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    val c = currentComposer.startRestartGroup(0x5e01)
    // Tapping outside, pressing back and Cancel all call onDismiss; only Delete calls onConfirm.
    // The dialog stays up until the caller stops composing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.delete)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        title = { Text(stringResource(R.string.delete_playlist_title)) },
        text = { Text(stringResource(R.string.delete_playlist_text)) }
    )
    // classId 1 casts both stored values to Function0, with onDismiss first.
    c.endRestartGroup()?.updateScope(replay(SettingsComposeLambda(onDismiss, onConfirm, 0, 1)))
}

@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun EqualizerSettings(controller: EqualizerController, modifier: Modifier) {
    val c = currentComposer.startRestartGroup(0x5e02)
    EqualizerCard(controller, modifier)
    // classId 2 expects the controller first and the modifier second.
    c.endRestartGroup()?.updateScope(replay(SettingsComposeLambda(controller, modifier, 0, 2)))
}

@Composable
private fun EqualizerCard(controller: EqualizerController, modifier: Modifier) {
    // The switch state and the band levels are read from the controller once, on first
    // composition. After that they change only through this card's own callbacks.
    var enabled by remember { mutableStateOf(controller.enabled) }
    var levels by remember { mutableStateOf(List(controller.bands) { controller.level(it) }) }
    val range = controller.levelRange
    Card(modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Row {
                Text(stringResource(R.string.equalizer), Modifier.weight(1f))
                // Writes the controller first and then the local state, so the switch shows the
                // new value at once.
                Switch(enabled, { controller.enabled = it; enabled = it })
            }
            // Each band gets one label and one slider. The sliders are disabled while the switch
            // is off, but the preset chips below stay usable.
            levels.forEachIndexed { band, level ->
                Text(stringResource(R.string.band_hz, controller.centerFrequencyHz(band)))
                // The float is truncated by toInt, so 3.9 sets level 3. The level shown is read
                // back from the controller rather than taken from the slider, and a new list is
                // built so the state change is noticed.
                Slider(
                    value = level.toFloat(),
                    onValueChange = { value ->
                        controller.setLevel(band, value.toInt())
                        levels = levels.toMutableList().also { it[band] = controller.level(band) }
                    },
                    enabled = enabled,
                    valueRange = range.first.toFloat()..range.last.toFloat()
                )
            }
            Row {
                // The chips are never shown as selected. Tapping one applies that preset index and
                // reloads every band from the controller.
                controller.presets.forEachIndexed { index, name ->
                    FilterChip(false, {
                        controller.usePreset(index)
                        levels = List(controller.bands) { controller.level(it) }
                    }, { Text(name) }, Modifier.padding(end = 8.dp))
                }
            }
        }
    }
}

/**
 * A Scaffold whose snackbar host shows the messages posted to [SnackbarEvents]; [content], a
 * composable lambda of the scaffold's padding, is taken in its compiled form.
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun ScaffoldWithSnackbarEvents(modifier: Modifier, content: ComposableLambda) {
    val c = currentComposer.startRestartGroup(0x5e04)
    // Remembered, so the collector and the snackbar host share one state across recompositions.
    val host = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Keyed on host, so collection starts once and runs until this leaves composition.
    // showSnackbar suspends until the current snackbar is gone, so ids are shown one after
    // another, each looked up in the context captured here.
    LaunchedEffect(host) { SnackbarEvents.messages.collect { host.showSnackbar(context.getString(it)) } }
    // content is called with the scaffold padding, the current composer and zero flags.
    Scaffold(modifier, snackbarHost = { SnackbarHost(host) }) { padding: PaddingValues -> content(padding, currentComposer, 0) }
    // This constructor always sets classId 4 and stores the modifier and content in swapped
    // fields; case 4 swaps them back.
    c.endRestartGroup()?.updateScope(replay(SettingsComposeLambda(modifier, content as ComposableLambdaImpl, 0)))
}

/**
 * rememberSaveable is keyed on the starting query, so the text survives configuration changes and
 * restarts from a new LocalSearchFieldText value. The clear button empties the field and reports
 * the empty string as a change.
 */
private val searchFieldContent: @Composable (Modifier, (String) -> Unit) -> Unit = { modifier, onValueChange ->
    val initial = LocalSearchFieldText.current
    var text by rememberSaveable(initial) { mutableStateOf(initial) }
    OutlinedTextField(
        value = text,
        onValueChange = { text = it; onValueChange(it) },
        modifier = modifier.fillMaxWidth(),
        singleLine = true,
        // Submitting hands the text on again, e.g. the starting query unchanged
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onValueChange(text) }),
        leadingIcon = { Icon(Icons.Default.Search, null) },
        trailingIcon = {
            IconButton({ text = ""; onValueChange("") }) { Icon(Icons.Default.Clear, stringResource(R.string.clear)) }
        }
    )
}

/** A one-line search field with its own text, starting from [LocalSearchFieldText]; each change goes to [onValueChange]. */
fun SearchField(changed: Int, composer: Composer, modifier: Modifier, onValueChange: (String) -> Unit) {
    // SearchField is not marked @Composable, so callers hand over their own composer and flags,
    // and the body runs on that composer.
    val c = composer.startRestartGroup(0x5e05)
    (searchFieldContent as ComposableLambda)(modifier, onValueChange, c, 0)
    // classId 5 is outside 0 to 4, so SettingsComposeLambda takes its default branch. That branch
    // calls SearchField with onValueChange as the first stored value, the modifier as the second,
    // and changed carried through f$2.
    c.endRestartGroup()?.updateScope(replay(SettingsComposeLambda(onValueChange, modifier, changed, 5)))
}
