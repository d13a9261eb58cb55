/*
 * Holds the arguments of either SortOrderButton or SearchBox so the composable can be called again
 * with the same inputs when Compose restarts its scope. Unlike the sibling class, the caller picks
 * the variant. The two untyped arguments change meaning with it: an icon and a label string for
 * variant 0, and a Function1 and a Function0 for every other value. Invoke casts them back without
 * checks, so a mismatch throws ClassCastException.
 */
package com.mimerel.player.app.presentation.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SortButtonComposeLambda2 implements Function2 {
    // Selects which composable this lambda recomposes
    public final int variant;
    public final Object firstArgument;
    public final Function0 callback;
    public final Object secondArgument;
    public final Modifier modifier;
    public final boolean active;
    public final int flags;

    /**
     * The last argument becomes the variant and the one before it becomes the stored changed
     * flags; neither is range-checked.
     */
    public SortButtonComposeLambda2(boolean z, Object obj, Function0 function0, Object obj2, Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.active = z;
        this.firstArgument = obj;
        this.callback = function0;
        this.secondArgument = obj2;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComponentsKt.SortOrderButton(this.active, (ImageVector) this.firstArgument, this.callback, (String) this.secondArgument, this.modifier, composerImpl, updateChangedFlags);
                return Unit.INSTANCE;
            // Every nonzero variant, negative ones included, renders SearchBox, with firstArgument
            // as a Function1 and secondArgument as a Function0.
            default:
                ComposerImpl composerImpl2 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComponentsKt.SearchBox(this.active, (Function1) this.firstArgument, this.callback, (Function0) this.secondArgument, this.modifier, composerImpl2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
