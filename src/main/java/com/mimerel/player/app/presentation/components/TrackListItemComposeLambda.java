package com.mimerel.player.app.presentation.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import com.mimerel.player.app.domain.track.Track;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays TrackListItem with every captured argument so recomposition can call it again with a new
 * composer.
 */
public final class TrackListItemComposeLambda implements Function2 {
    public final Function2 onAction11;
    public final boolean isSelected;
    public final int changed1;
    public final Function0 onAction8;
    public final Function0 onAction9;
    public final Modifier modifier;
    public final Track track;
    public final Function0 onAction2;
    public final Function0 onAction3;
    public final Function0 onAction4;
    public final Function0 onAction5;
    public final Function0 onAction6;
    public final Function0 onAction7;
    public final int flags;
    public final Function0 onAction1;
    public final int changed;

    /**
     * Field order differs from parameter order. invoke passes the fields in constructor order, so
     * swapping two Function0 parameters swaps which action the composable receives.
     */
    public TrackListItemComposeLambda(
            Track track,
            boolean isSelected,
            Function0 onAction1,
            Function0 onAction2,
            Function0 onAction3,
            Function0 onAction4,
            Function0 onAction5,
            Function0 onAction6,
            Function0 onAction7,
            Function0 onAction8,
            Function0 onAction9,
            Function2 onAction11,
            Modifier modifier,
            int changed,
            int changed1,
            int flags) {
        this.track = track;
        this.isSelected = isSelected;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onAction4 = onAction4;
        this.onAction5 = onAction5;
        this.onAction6 = onAction6;
        this.onAction7 = onAction7;
        this.onAction8 = onAction8;
        this.onAction9 = onAction9;
        this.onAction11 = onAction11;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composerImpl = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        // Only the first changed word gets bit 0 set, and changed1 goes through updateChangedFlags
        // as given. For example, changed 4 enters as 5 while changed1 4 enters as 4.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // flags is passed through unchanged, without updateChangedFlags.
        ComponentsKt.TrackListItem(this.track, this.isSelected, this.onAction1, this.onAction2, this.onAction3, this.onAction4, this.onAction5, this.onAction6, this.onAction7, this.onAction8, this.onAction9, this.onAction11, this.modifier, composerImpl, updateChangedFlags, updateChangedFlags2, this.flags);
        return Unit.INSTANCE;
    }
}
