/*
 * Rebuilds one of six settings composables in SettingsComponentsKt from two captured objects and a
 * stored flags value. Each constructor fills f$0, f$1 and f$2 once. Each later invoke receives a
 * composer and an Integer and passes the composer plus flags derived from f$2 to the selected
 * composable. Arguments arrive as plain Objects and are cast only inside invoke, so a mismatched
 * pairing fails there with a ClassCastException rather than at construction.
 */
package com.mimerel.player.app.presentation.components.settings;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.mimerel.player.EqualizerController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 for several composables. classId picks the callee, so each constructor call
 * must pair a classId with arguments of the types that case casts to.
 */
public final class SettingsComposeLambda implements Function2 {
    /**
     * Dispatch key: 0 SettingsGroup, 1 DeletePlaylistDialog, 2 EqualizerSettings, 3 SettingsItem,
     * 4 ScaffoldWithSnackbarEvents; any other value, negative included, reaches SearchField.
     */
    public final int classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    /**
     * Changed flags captured at construction; invoke never writes it back, so every call starts
     * from the same stored value.
     */
    public final /* synthetic */ int f$2;

    /**
     * Case 4 shortcut: content goes into f$0 and modifier into f$1, the reverse of the parameter
     * order, which is what the case-4 casts expect.
     */
    public SettingsComposeLambda(Modifier modifier, ComposableLambdaImpl content, int changed) {
        this.classId = 4;
        this.f$1 = modifier;
        this.f$0 = content;
        this.f$2 = changed;
    }

    /**
     * first becomes f$0 and second f$1, so the types must follow the chosen case's cast order.
     */
    public SettingsComposeLambda(Object first, Object second, int changed, int classId) {
        this.classId = classId;
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object second = this.f$1;
        Object first = this.f$0;
        switch (classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Integer) changedArg).intValue();
                // OR with 1 sets the lowest bit before updateChangedFlags, e.g. a stored 4 becomes
                // 5 and a stored 1 stays 1.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.f$2 | 1);
                SettingsComponentsKt.SettingsGroup((List) first, (Modifier) second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                ComposerImpl composer2 = (ComposerImpl) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.f$2 | 1);
                SettingsComponentsKt.DeletePlaylistDialog((Function0) first, (Function0) second, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                ComposerImpl composer3 = (ComposerImpl) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.f$2 | 1);
                SettingsComponentsKt.EqualizerSettings((EqualizerController) first, (Modifier) second, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                ComposerImpl composer4 = (ComposerImpl) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.f$2 | 1);
                SettingsComponentsKt.SettingsItem((SettingsItem) first, (Modifier) second, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                ComposerImpl composer5 = (ComposerImpl) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.f$2 | 1);
                // Passes second before first, restoring the modifier-then-content order.
                SettingsComponentsKt.ScaffoldWithSnackbarEvents((Modifier) second, (ComposableLambdaImpl) first, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            default:
                ComposerImpl composer6 = (ComposerImpl) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.f$2 | 1);
                // SearchField takes flags and composer ahead of the modifier and the Function1
                // callback.
                SettingsComponentsKt.SearchField(updateChangedFlags6, composer6, (Modifier) second, (Function1) first);
                return Unit.INSTANCE;
        }
    }
}
