/*
 * Stores two untyped arguments and a modifier so that one of four composables can be called again
 * when Compose restarts its scope. The variant passed to the constructor chooses the target: 0 for
 * SortOrderButtonsRow, 1 for SearchResultItem, 2 for RisksOfMetadataEditingDialog, and any other
 * value for SetupPageHeader. Invoke casts first and second to the types that target expects, so
 * the caller must pair them with the variant or the cast throws.
 */
package com.mimerel.player.app.presentation.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.mimerel.player.app.domain.metadata.MetadataSearchResult;
import com.mimerel.player.app.domain.sort.SortOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SortButtonComposeLambda3 implements Function2 {
    // Selects which composable this lambda recomposes
    public final int variant;
    public final Object first;
    public final Object second;
    public final Modifier modifier;
    public final int flags;

    /**
     * The fourth argument is the stored changed flags and the fifth is the variant; swapping them
     * would pick a different composable and keep the wrong flags.
     */
    public SortButtonComposeLambda3(Object obj, Object obj2, Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.first = obj;
        this.second = obj2;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                // With variant 0, first must be a SortOrder and second the Function1 handed to the
                // row; with stored flags 4 the value given to updateChangedFlags is 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComponentsKt.SortOrderButtonsRow((SortOrder) this.first, (Function1) this.second, this.modifier, composerImpl, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                ComposerImpl composerImpl2 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComponentsKt.SearchResultItem((MetadataSearchResult) this.first, (Function1) this.second, this.modifier, composerImpl2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                ComposerImpl composerImpl3 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Here both stored arguments are Function0 callbacks, forwarded in the order first
                // and then second.
                ComponentsKt.RisksOfMetadataEditingDialog((Function0) this.first, (Function0) this.second, this.modifier, composerImpl3, updateChangedFlags3);
                return Unit.INSTANCE;
            // Reached for variant 3 and for any value outside 0 to 2, for example -1, so an
            // out-of-range variant still renders SetupPageHeader with a String and an ImageVector.
            default:
                ComposerImpl composerImpl4 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComponentsKt.SetupPageHeader((String) this.first, (ImageVector) this.second, this.modifier, composerImpl4, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
