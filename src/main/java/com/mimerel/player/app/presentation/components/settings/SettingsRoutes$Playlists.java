/*
 * Stateless "Playlists" route: instances are equal whenever their classes match, and one
 * serializer, built lazily, is shared by every caller.
 */
package com.mimerel.player.app.presentation.components.settings;

import coil3.disk.RouteSerializerLambda;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingsRoutes$Playlists {
    public static final SettingsRoutes$Playlists INSTANCE = new SettingsRoutes$Playlists();
    /**
     * Built from RouteSerializerLambda case 26 only when serializer() is first called; under
     * PUBLICATION the first stored instance wins any race.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSerializerLambda(26));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Type check is the only test because the class holds no instance fields.
        if (!(other instanceof SettingsRoutes$Playlists)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -945678517;
    }

    public final String toString() {
        return "Playlists";
    }
}
