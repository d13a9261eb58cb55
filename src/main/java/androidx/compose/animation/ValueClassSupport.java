package androidx.compose.animation;

/**
 * Code shared by the reorderable value classes' toString and hashCode.
 */
public final class ValueClassSupport {
    public static String appendLast(StringBuilder sb, float f, char c) {
        sb.append(f);
        sb.append(c);
        return sb.toString();
    }

    public static int hashStep(float f, int a, int b) {
        return (Float.hashCode(f) + a) * b;
    }
}
