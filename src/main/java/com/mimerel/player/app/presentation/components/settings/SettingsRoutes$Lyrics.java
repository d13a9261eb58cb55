/*
 * Stateless route object for "Lyrics": equality depends only on the runtime class, so a fixed hash
 * and a fixed name are enough to describe any instance.
 */
package com.mimerel.player.app.presentation.components.settings;

import coil3.disk.RouteSerializerLambda;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingsRoutes$Lyrics {
    public static final SettingsRoutes$Lyrics INSTANCE = new SettingsRoutes$Lyrics();
    /**
     * Lazily creates the serializer through RouteSerializerLambda case 22, and under PUBLICATION
     * every thread sees the first value that was stored.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSerializerLambda(22));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // No fields to compare, so passing the type check alone makes two instances equal.
        if (!(other instanceof SettingsRoutes$Lyrics)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -287166006;
    }

    public final String toString() {
        return "Lyrics";
    }
}
