/*
 * Captures the arguments of one of two list composables so Compose can call it again with the same
 * inputs when its scope restarts. Each constructor fixes the variant: the label constructor sets 0
 * for SortButton and the track constructor sets 1 for SelectionListItem. Invoke switches on that
 * variant to cast item back to the matching type, takes the composer from its first argument and
 * rebuilds the changed flags from the stored ones.
 */
package com.mimerel.player.app.presentation.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import com.mimerel.player.app.domain.track.Track;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SortButtonComposeLambda1 implements Function2 {
    // Selects which composable this lambda recomposes
    public final int variant;
    public final Function0 onClick;
    public final boolean selected;
    public final Modifier modifier;
    /**
     * Holds the String label for variant 0 or the Track for variant 1; invoke casts it without a
     * check, so it must match the variant its constructor set.
     */
    public final Object item;
    public final int flags;

    public SortButtonComposeLambda1(int flags, Modifier modifier, String label, Function0 onClick, boolean selected) {
        this.variant = 0;
        this.selected = selected;
        this.item = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    public SortButtonComposeLambda1(Track track, boolean selected, Function0 onClick, Modifier modifier, int flags) {
        this.variant = 1;
        this.item = track;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                // ORing in 1 sets the lowest changed bit before the value goes through
                // updateChangedFlags; for stored flags 6 the input becomes 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComponentsKt.SortButton(this.selected, (String) this.item, this.onClick, this.modifier, composerImpl, updateChangedFlags);
                return Unit.INSTANCE;
            // Any variant other than 0 lands here, and only the track constructor produces one,
            // with variant 1.
            default:
                ComposerImpl composerImpl2 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComponentsKt.SelectionListItem((Track) this.item, this.selected, this.onClick, this.modifier, composerImpl2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
