package kotlin.io;

import java.io.File;
import java.util.Iterator;

public abstract class FilesKt {
    public static boolean deleteRecursively(File receiver) {
        // Bottom-up order yields children before their parent, so each directory is already empty
        // when its delete runs.
        FileWalkDirection direction = FileWalkDirection.BOTTOM_UP;
        Iterator<File> iterator = new FileTreeWalk(receiver, direction).iterator();
        boolean result = true;
        // Every file is visited and deleted even after an earlier failure
        while (iterator.hasNext()) {
            File it = iterator.next();
            result = (it.delete() || !it.exists()) && result;
        }
        return result;
    }
}
