/*
 * Immutable pair of start and end float offsets with positional component accessors, value
 * equality and hashing, and a string form naming both fields.
 */
package sh.calvin.reorderable;

import androidx.compose.animation.ValueClassSupport;

public final class ScrollAreaOffsets {
    public final float start;
    public final float end;

    public ScrollAreaOffsets(float start, float end) {
        this.start = start;
        this.end = end;
    }

    // What the reorderable library calls on its own class of this name, which this one replaces
    public final float component1() {
        return this.start;
    }

    public final float component2() {
        return this.end;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ScrollAreaOffsets(start=");
        sb.append(this.start);
        sb.append(", end=");
        return ValueClassSupport.appendLast(sb, this.end, ')');
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScrollAreaOffsets)) {
            return false;
        }
        ScrollAreaOffsets othr = (ScrollAreaOffsets) other;
        // Float.compare treats NaN as equal to itself and 0.0 as distinct from -0.0, matching
        // Float.hashCode in hashCode.
        return Float.compare(this.start, othr.start) == 0 && Float.compare(this.end, othr.end) == 0;
    }

    public int hashCode() {
        int result = Float.hashCode(this.start);
        // Combines as 31 * hash(start) + hash(end), the same scheme CollectionScrollPadding uses.
        return Float.hashCode(this.end) + (result * 31);
    }
}
