/*
 * Captures every argument of TrackListItem so Compose can call the item again with identical
 * inputs when its scope restarts. It keeps the track, its selection state, nine Function0
 * callbacks, a trailing Function2 and a modifier, plus three integer flag values. Invoke casts its
 * first argument to the composer, prepares the two changed-flag words, and forwards everything in
 * constructor order.
 */
package com.mimerel.player.app.presentation.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import com.mimerel.player.app.domain.track.Track;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TrackListItemComposeLambda implements Function2 {
    /**
     * Forwarded as TrackListItem's trailing argument; it is stored as given and not called here.
     */
    public final Function2 trailing;
    public final boolean isSelected;
    /**
     * The second changed-flags word; it goes through updateChangedFlags without the lowest bit
     * being set, unlike changed.
     */
    public final int changed1;
    public final Function0 onArtist;
    public final Function0 onDelete;
    public final Modifier modifier;
    public final Track track;
    public final Function0 onSelect;
    public final Function0 onPlayNext;
    public final Function0 onAddToQueue;
    public final Function0 onAddToPlaylist;
    public final Function0 onInfo;
    public final Function0 onAlbum;
    /**
     * Forwarded untouched as the last argument of TrackListItem, without passing through
     * updateChangedFlags.
     */
    public final int flags;
    public final Function0 onPlay;
    public final int changed;

    public TrackListItemComposeLambda(
            Track track,
            boolean isSelected,
            Function0 onPlay,
            Function0 onSelect,
            Function0 onPlayNext,
            Function0 onAddToQueue,
            Function0 onAddToPlaylist,
            Function0 onInfo,
            Function0 onAlbum,
            Function0 onArtist,
            Function0 onDelete,
            Function2 trailing,
            Modifier modifier,
            int changed,
            int changed1,
            int flags) {
        this.track = track;
        this.isSelected = isSelected;
        this.onPlay = onPlay;
        this.onSelect = onSelect;
        this.onPlayNext = onPlayNext;
        this.onAddToQueue = onAddToQueue;
        this.onAddToPlaylist = onAddToPlaylist;
        this.onInfo = onInfo;
        this.onAlbum = onAlbum;
        this.onArtist = onArtist;
        this.onDelete = onDelete;
        this.trailing = trailing;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composerImpl = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        // Only the first flags word gets its lowest bit set; with changed 0 the value given to
        // updateChangedFlags is 1, while changed1 goes in as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // Several arguments share the Function0 type, so swapping two of them would still compile
        // but attach the wrong action to a menu entry.
        ComponentsKt.TrackListItem(this.track, this.isSelected, this.onPlay, this.onSelect, this.onPlayNext, this.onAddToQueue, this.onAddToPlaylist, this.onInfo, this.onAlbum, this.onArtist, this.onDelete, this.trailing, this.modifier, composerImpl, updateChangedFlags, updateChangedFlags2, this.flags);
        return Unit.INSTANCE;
    }
}
