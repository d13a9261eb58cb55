/*
 * Bundles many small callbacks into one Function0 holding two Compose states, with lambdaId, fixed
 * at construction, choosing what invoke does. The branches fall into four kinds: a ratio from a
 * function in the first state and a number in the second, choosing the top bar content from two
 * flags, clearing a flag and text pair, and raising a flag unless playback is in shuffle mode. The
 * casts each branch makes on the state values rely on the caller pairing each id with states of
 * matching types.
 */
package sh.calvin.reorderable;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.mimerel.player.app.presentation.MainPlayerScreenKt;

import com.mimerel.player.app.domain.playback.PlaybackMode;
import com.mimerel.player.app.presentation.components.playback.PlaybackState;
import com.mimerel.player.app.presentation.components.topbar.TopBarContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TwoStateLambda implements Function0 {
    /**
     * Selects the branch in invoke; ids outside 0 to 12, negatives included, run the default
     * reset.
     */
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ MutableState firstState;
    public final /* synthetic */ MutableState secondState;

    public TwoStateLambda(MutableState firstState, MutableState secondState, int lambdaId) {
        this.lambdaId = lambdaId;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        TopBarContent content;
        switch (this.lambdaId) {
            case 0:
                // Divides the first state's function result by the second value scaled down by
                // 1000, e.g. 5000 / (2000 / 1000) = 2500; a second value of 0 yields Infinity or
                // NaN rather than an exception, as float division does.
                return Float.valueOf(((Number) ((Function0) this.firstState.getValue()).invoke()).floatValue() / (((Number) this.secondState.getValue()).floatValue() / 1000.0f));
            case 1:
                State<Boolean> isSearching = this.firstState;
                // Search takes precedence: it is chosen whenever the first flag is true, whatever
                // the second; Selection only when the first is false and the second true;
                // otherwise Default.
                if (isSearching.getValue().booleanValue() && MainPlayerScreenKt.getBooleanState(this.secondState)) {
                    content = TopBarContent.Search;
                } else if (isSearching.getValue().booleanValue()) {
                    content = TopBarContent.Search;
                } else if (MainPlayerScreenKt.getBooleanState(this.secondState)) {
                    content = TopBarContent.Selection;
                } else {
                    content = TopBarContent.Default;
                }
                return content;
            case 2:
                // Clears the first flag and empties the second state's text, as cases 3, 6, 7, 9,
                // 10, 12 and the default also do, the later ones writing false directly with
                // setValue.
                MainPlayerScreenKt.setBooleanState(this.firstState, false);
                this.secondState.setValue("");
                return Unit.INSTANCE;
            case 3:
                MainPlayerScreenKt.setBooleanState(this.firstState, false);
                this.secondState.setValue("");
                return Unit.INSTANCE;
            case 4:
                // Raises the second flag only when the current playback mode is not Shuffle; in
                // Shuffle the call leaves both states untouched.
                if (((PlaybackState) this.firstState.getValue()).playbackMode != PlaybackMode.Shuffle) {
                    this.secondState.setValue(true);
                }
                return Unit.INSTANCE;
            case 5:
                if (((PlaybackState) this.firstState.getValue()).playbackMode != PlaybackMode.Shuffle) {
                    this.secondState.setValue(true);
                }
                return Unit.INSTANCE;
            case 6:
                this.firstState.setValue(false);
                this.secondState.setValue("");
                return Unit.INSTANCE;
            case 7:
                this.firstState.setValue(false);
                this.secondState.setValue("");
                return Unit.INSTANCE;
            case 8:
                State<Boolean> searchActive = this.firstState;
                State<Boolean> selectionActive = this.secondState;
                // Same precedence as case 1, but the second flag is read straight from the state
                // instead of through getBooleanState.
                if (searchActive.getValue().booleanValue() && selectionActive.getValue().booleanValue()) {
                    content = TopBarContent.Search;
                } else if (searchActive.getValue().booleanValue()) {
                    content = TopBarContent.Search;
                } else if (selectionActive.getValue().booleanValue()) {
                    content = TopBarContent.Selection;
                } else {
                    content = TopBarContent.Default;
                }
                return content;
            case 9:
                this.firstState.setValue(false);
                this.secondState.setValue("");
                return Unit.INSTANCE;
            case 10:
                this.firstState.setValue(false);
                this.secondState.setValue("");
                return Unit.INSTANCE;
            case 11:
                State<Boolean> searchShown = this.firstState;
                State<Boolean> selectionShown = this.secondState;
                if (searchShown.getValue().booleanValue() && selectionShown.getValue().booleanValue()) {
                    content = TopBarContent.Search;
                } else if (searchShown.getValue().booleanValue()) {
                    content = TopBarContent.Search;
                } else if (selectionShown.getValue().booleanValue()) {
                    content = TopBarContent.Selection;
                } else {
                    content = TopBarContent.Default;
                }
                return content;
            case 12:
                this.firstState.setValue(false);
                this.secondState.setValue("");
                return Unit.INSTANCE;
            default:
                this.firstState.setValue(false);
                this.secondState.setValue("");
                return Unit.INSTANCE;
        }
    }
}
