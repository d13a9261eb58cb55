/*
 * Immutable pair of leading and trailing padding along a collection's scroll axis, built from
 * four-sided pixel padding by the companion factory, with value equality and hashing.
 */
package sh.calvin.reorderable;

import androidx.compose.animation.ValueClassSupport;

import androidx.compose.foundation.gestures.Orientation;

public final class CollectionScrollPadding {
    public final float start;
    public final float end;

    public CollectionScrollPadding(float start, float end) {
        this.start = start;
        this.end = end;
    }

    // What the reorderable library calls on its own class of this name, which this one replaces
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Picks top and bottom for Vertical and start and end for any other orientation, then
         * swaps them when reverseLayout is set; for example start=1, end=2, top=3, bottom=4,
         * Vertical and reversed gives start=4, end=3.
         */
        public final CollectionScrollPadding fromAbsolutePixelPadding(Orientation orientation, AbsolutePixelPadding padding, boolean reverseLayout) {
            CollectionScrollPadding scrollPadding = orientation == Orientation.Vertical
                    ? new CollectionScrollPadding(padding.top, padding.bottom)
                    : new CollectionScrollPadding(padding.start, padding.end);
            return reverseLayout ? new CollectionScrollPadding(scrollPadding.end, scrollPadding.start) : scrollPadding;
        }
    }

    public final float getStart() {
        return this.start;
    }

    public final float getEnd() {
        return this.end;
    }

    public final float component1() {
        return this.start;
    }

    public final float component2() {
        return this.end;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("CollectionScrollPadding(start=");
        sb.append(this.start);
        sb.append(", end=");
        return ValueClassSupport.appendLast(sb, this.end, ')');
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CollectionScrollPadding)) {
            return false;
        }
        CollectionScrollPadding othr = (CollectionScrollPadding) other;
        // Compares with Float.compare, so NaN matches NaN and 0.0 differs from -0.0, matching
        // Float.hashCode in hashCode.
        return Float.compare(this.start, othr.start) == 0 && Float.compare(this.end, othr.end) == 0;
    }

    public int hashCode() {
        int result = Float.hashCode(this.start);
        // Computes 31 * hash(start) + hash(end), so swapped values usually hash differently.
        return Float.hashCode(this.end) + (result * 31);
    }
}
