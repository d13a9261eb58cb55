package com.mimerel.player

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import com.mimerel.player.app.data.repository.LyricsJson
import com.mimerel.player.app.data.repository.PlaylistJson
import com.mimerel.player.app.data.repository.RealmPlaylistRepository
import com.mimerel.player.app.data.repository.TrackRepositoryImpl
import com.mimerel.player.app.presentation.MainPlayerScreen
import com.mimerel.player.app.presentation.components.settings.ScaffoldWithSnackbarEvents
import com.mimerel.player.core.data.Settings
import io.ktor.events.EventDefinition
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.internal.RealmImpl
import io.realm.kotlin.internal.interop.RealmInterop

/** The start: opens the app's Realm and shows the main screen. */
class MainActivity : ComponentActivity() {
    private lateinit var realm: RealmImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realm = Realm.open(
            RealmConfiguration.Builder(setOf(PlaylistJson::class, LyricsJson::class)).directory(filesDir.path).build()
        ) as RealmImpl
        // Realm's native log lines reach RealmLog's loggers through EventDefinition
        RealmInterop.realm_set_log_callback(EventDefinition())
        val settings = Settings(this)
        val tracks = TrackRepositoryImpl(this, settings)
        val playlists = RealmPlaylistRepository(realm)
        val content: @Composable (PaddingValues) -> Unit = { padding ->
            MainPlayerScreen(settings, tracks, playlists, Modifier.padding(padding))
        }
        setContent { MaterialTheme { ScaffoldWithSnackbarEvents(Modifier, content as ComposableLambda) } }
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }
}
