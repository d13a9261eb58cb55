package com.mimerel.player.app.presentation.components.trackinfo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mimerel.lotus.R
import com.mimerel.player.app.domain.metadata.MetadataSearchResult
import com.mimerel.player.app.domain.track.Track
import com.mimerel.player.app.presentation.components.RisksOfMetadataEditingDialog
import com.mimerel.player.app.presentation.components.SearchResultItem
import com.mimerel.player.app.presentation.components.settings.LocalSearchFieldText
import com.mimerel.player.app.presentation.components.settings.SearchField

// Named apart from InfoSearchSheet so that the Compose compiler's singletons of this file don't
// take the name ComposableSingletons$InfoSearchSheetKt, which the lambdas beside it hold.

/**
 * Searches metadata for [track]: the query (from its title and artist) goes to [onSearch], and
 * the [results] the caller hands back are listed; a chosen result is handed to [onChoose] only
 * once the risks are confirmed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InfoSearchSheet(
    track: Track,
    results: List<MetadataSearchResult>,
    searching: Boolean,
    onSearch: (String) -> Unit,
    onChoose: (MetadataSearchResult) -> Unit,
    onDismiss: () -> Unit
) {
    var chosen by remember { mutableStateOf<MetadataSearchResult?>(null) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        CompositionLocalProvider(LocalSearchFieldText provides listOfNotNull(track.title, track.artist).joinToString(" ")) {
            SearchField(0, currentComposer, Modifier.padding(horizontal = 16.dp), onSearch)
        }
        AnimatedVisibility(searching) { lambda_3(this, currentComposer, 0) }
        listOf(R.string.info_tip_query to lambda_4, R.string.info_tip_risks to lambda_5).forEach { (tip, bulb) ->
            Row(Modifier.padding(16.dp, 4.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
                bulb(currentComposer, 0)
                Text(stringResource(tip))
            }
        }
        LazyColumn {
            items(results) { SearchResultItem(it, { result -> chosen = result }, Modifier) }
            item { lambda_1(this, currentComposer, 0) }
            item { lambda_2(this, currentComposer, 0) }
        }
    }
    chosen?.let { result ->
        RisksOfMetadataEditingDialog({ chosen = null }, { chosen = null; onChoose(result) }, Modifier)
    }
}
