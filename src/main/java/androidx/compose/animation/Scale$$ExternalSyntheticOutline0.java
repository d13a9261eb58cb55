package androidx.compose.animation;

/**
 * Code shared by the reorderable value classes' toString and hashCode.
 */
public final /* synthetic */ class Scale$$ExternalSyntheticOutline0 {
    public static String m(StringBuilder sb, float f, char c) {
        sb.append(f);
        sb.append(c);
        return sb.toString();
    }

    public static int m(float f, int a, int b) {
        return (Float.hashCode(f) + a) * b;
    }
}
