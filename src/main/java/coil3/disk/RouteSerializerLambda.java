package coil3.disk;

import com.mimerel.player.app.presentation.components.settings.SettingsRoutes$About;
import com.mimerel.player.app.presentation.components.settings.SettingsRoutes$Lyrics;
import com.mimerel.player.app.presentation.components.settings.SettingsRoutes$Main;
import com.mimerel.player.app.presentation.components.settings.SettingsRoutes$MusicScan;
import com.mimerel.player.app.presentation.components.settings.SettingsRoutes$Playback;
import com.mimerel.player.app.presentation.components.settings.SettingsRoutes$Playlists;
import com.mimerel.player.app.presentation.components.settings.SettingsRoutes$Tabs;
import com.mimerel.player.app.presentation.components.settings.SettingsRoutes$Theme;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Builds the serializer of one settings route; classId picks the route (21 to 28).
 */
public final class RouteSerializerLambda implements Function0 {
    private static final String ROUTES = "com.mimerel.player.app.presentation.components.settings.SettingsRoutes.";

    public final int classId;

    public RouteSerializerLambda(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 21:
                return new ObjectSerializer(ROUTES + "About", SettingsRoutes$About.INSTANCE);
            case 22:
                return new ObjectSerializer(ROUTES + "Lyrics", SettingsRoutes$Lyrics.INSTANCE);
            case 23:
                return new ObjectSerializer(ROUTES + "Main", SettingsRoutes$Main.INSTANCE);
            case 24:
                return new ObjectSerializer(ROUTES + "MusicScan", SettingsRoutes$MusicScan.INSTANCE);
            case 25:
                return new ObjectSerializer(ROUTES + "Playback", SettingsRoutes$Playback.INSTANCE);
            case 26:
                return new ObjectSerializer(ROUTES + "Playlists", SettingsRoutes$Playlists.INSTANCE);
            case 27:
                return new ObjectSerializer(ROUTES + "Tabs", SettingsRoutes$Tabs.INSTANCE);
            default:
                return new ObjectSerializer(ROUTES + "Theme", SettingsRoutes$Theme.INSTANCE);
        }
    }
}
