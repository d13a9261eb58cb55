/*
 * Immutable value holding four float padding amounts for the start, end, top and bottom edges,
 * with value-based equality, hashing and a readable string form; a shared all-zero instance is
 * exposed through a static accessor.
 */
package sh.calvin.reorderable;

import androidx.compose.animation.ValueClassSupport;

public final class AbsolutePixelPadding {
    public final float start;
    public final float end;
    public final float top;
    public final float bottom;

    public AbsolutePixelPadding(float start, float end, float top, float bottom) {
        this.start = start;
        this.end = end;
        this.top = top;
        this.bottom = bottom;
    }

    // What the reorderable library calls on its own class of this name, which this one replaces
    private static final AbsolutePixelPadding Zero = new AbsolutePixelPadding(0f, 0f, 0f, 0f);

    /**
     * Returns the single shared zero instance, so callers get the same object each time rather
     * than a new zero padding.
     */
    public static final AbsolutePixelPadding access$getZero$cp() {
        return Zero;
    }

    public final float getStart() {
        return this.start;
    }

    public final float getEnd() {
        return this.end;
    }

    public final float getTop() {
        return this.top;
    }

    public final float getBottom() {
        return this.bottom;
    }

    /**
     * Folds the fields in start, end, top, bottom order through Float.hashCode and hashStep with
     * multiplier 31, so equal paddings hash equally.
     */
    public int hashCode() {
        int result = Float.hashCode(this.start);
        int result2 = ValueClassSupport.hashStep(this.end, result * 31, 31);
        return Float.hashCode(this.bottom) + ValueClassSupport.hashStep(this.top, result2, 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("AbsolutePixelPadding(start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", bottom=");
        return ValueClassSupport.appendLast(sb, this.bottom, ')');
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AbsolutePixelPadding)) {
            return false;
        }
        AbsolutePixelPadding othr = (AbsolutePixelPadding) other;
        // Float.compare makes NaN equal to NaN but 0.0 unequal to -0.0, unlike ==, and
        // Float.hashCode in hashCode follows the same rule, keeping the two consistent.
        return Float.compare(this.start, othr.start) == 0 && Float.compare(this.end, othr.end) == 0 && Float.compare(this.top, othr.top) == 0 && Float.compare(this.bottom, othr.bottom) == 0;
    }
}
