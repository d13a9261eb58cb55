/*
 * Checks each settings route object through kotlinx.serialization from Java. For every route,
 * `serializer()` returns the same instance on each call, the serial name is the package plus
 * ".SettingsRoutes." plus the route name, the object encodes as "{}" and decodes back to the very
 * same singleton, and a freshly constructed instance equals the singleton with the same hash.
 */
package com.mimerel.player.app.presentation.components.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import org.junit.Test;

public class SettingsRoutesTest {
    @Test
    public void eachRouteSerializesItsObjectUnderItsOwnName() {
        // Each row holds the route name, the serializer fetched twice, a new instance and the
        // singleton.
        Object[][] routes = {
            {"About", SettingsRoutes$About.INSTANCE.serializer(), SettingsRoutes$About.INSTANCE.serializer(), new SettingsRoutes$About(), SettingsRoutes$About.INSTANCE},
            {"Lyrics", SettingsRoutes$Lyrics.INSTANCE.serializer(), SettingsRoutes$Lyrics.INSTANCE.serializer(), new SettingsRoutes$Lyrics(), SettingsRoutes$Lyrics.INSTANCE},
            {"Main", SettingsRoutes$Main.INSTANCE.serializer(), SettingsRoutes$Main.INSTANCE.serializer(), new SettingsRoutes$Main(), SettingsRoutes$Main.INSTANCE},
            {"MusicScan", SettingsRoutes$MusicScan.INSTANCE.serializer(), SettingsRoutes$MusicScan.INSTANCE.serializer(), new SettingsRoutes$MusicScan(), SettingsRoutes$MusicScan.INSTANCE},
            {"Playback", SettingsRoutes$Playback.INSTANCE.serializer(), SettingsRoutes$Playback.INSTANCE.serializer(), new SettingsRoutes$Playback(), SettingsRoutes$Playback.INSTANCE},
            {"Playlists", SettingsRoutes$Playlists.INSTANCE.serializer(), SettingsRoutes$Playlists.INSTANCE.serializer(), new SettingsRoutes$Playlists(), SettingsRoutes$Playlists.INSTANCE},
            {"Tabs", SettingsRoutes$Tabs.INSTANCE.serializer(), SettingsRoutes$Tabs.INSTANCE.serializer(), new SettingsRoutes$Tabs(), SettingsRoutes$Tabs.INSTANCE},
            {"Theme", SettingsRoutes$Theme.INSTANCE.serializer(), SettingsRoutes$Theme.INSTANCE.serializer(), new SettingsRoutes$Theme(), SettingsRoutes$Theme.INSTANCE},
        };
        for (Object[] r : routes) {
            KSerializer serializer = (KSerializer) r[1];
            // The same object from both calls shows that the serializer is kept rather than
            // rebuilt.
            assertSame(serializer, r[2]);
            // The package is read from a route class, so the expected name follows the package the
            // routes live in.
            assertEquals(SettingsRoutes$About.class.getPackageName() + ".SettingsRoutes." + r[0],
                    serializer.getDescriptor().getSerialName());
            assertEquals("{}", Json.Default.encodeToString(serializer, r[4]));
            // Decoding yields the singleton itself, not an equal copy.
            assertSame(r[4], Json.Default.decodeFromString(serializer, "{}"));
            // Equality and hash do not depend on identity: a new instance matches the singleton.
            assertEquals(r[3], r[4]);
            assertEquals(r[3].hashCode(), r[4].hashCode());
        }
    }
}
