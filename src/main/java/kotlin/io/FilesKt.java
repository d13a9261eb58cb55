package kotlin.io;

import java.io.File;

import kotlin.UnsignedKt;
import kotlin.collections.AbstractIterator;

public abstract class FilesKt extends UnsignedKt {
    public static void deleteRecursively(File receiver) {
        // Bottom-up order yields children before their parent, so each directory is already empty
        // when its delete runs.
        FileWalkDirection direction = FileWalkDirection.BOTTOM_UP;
        AbstractIterator iterator = new FileTreeWalk$FileTreeWalkIterator(
                new FileTreeWalk(receiver, direction, null, Integer.MAX_VALUE));
        boolean result = true;
        // Every file is visited and deleted even after an earlier failure
        while (iterator.hasNext()) {
            File it = (File) iterator.next();
            result = (it.delete() || !it.exists()) && result;
        }
    }
}
