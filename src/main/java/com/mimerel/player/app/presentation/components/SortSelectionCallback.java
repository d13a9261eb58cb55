/*
 * Turns a fixed choice into a no-argument click handler. Each instance remembers a variant and a
 * one-argument callback, and invoke passes that callback the value the variant stands for.
 * Variants 0 and 1 send a SortOrder, 2 and 3 a PlaylistSort, and 4 through 10 a TrackSort.
 * Variants 11 and above, or any negative value, send a Boolean, so the callback's parameter type
 * must suit the variant chosen at construction. Invoke returns Unit on every branch.
 */
package com.mimerel.player.app.presentation.components;

import com.mimerel.player.app.domain.sort.PlaylistSort;
import com.mimerel.player.app.domain.sort.SortOrder;
import com.mimerel.player.app.domain.sort.TrackSort;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SortSelectionCallback implements Function0 {
    // Selects which value is passed to the callback
    public final int variant;
    public final Function1 callback;

    /**
     * No range check is done here; a variant above 15 or below 0 later falls to the default branch
     * and sends false.
     */
    public SortSelectionCallback(int variant, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            // Variant 0 sends Ascending and variant 1 sends Descending, both from SortOrder.
            case 0:
                this.callback.invoke(SortOrder.Ascending);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(SortOrder.Descending);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(PlaylistSort.Title);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(PlaylistSort.TrackCount);
                return Unit.INSTANCE;
            // Variants 4 through 10 step through TrackSort in this order: Title, Album, Artist,
            // Genre, Year, TrackNumber, DateModified.
            case 4:
                this.callback.invoke(TrackSort.Title);
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke(TrackSort.Album);
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke(TrackSort.Artist);
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke(TrackSort.Genre);
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke(TrackSort.Year);
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke(TrackSort.TrackNumber);
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke(TrackSort.DateModified);
                return Unit.INSTANCE;
            // Only variants 11 and 14 send true; 12, 13 and 15 send false.
            case 11:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            // For example, variant 16 or -1 reaches this branch and passes Boolean.FALSE.
            default:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
