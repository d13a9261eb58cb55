/*
 * Checks library behaviour called from Java. `deleteRecursively` must remove a nested tree with
 * files at more than one level. Three float-holding classes must compare their fields like
 * `Float.compare`: NaN equals NaN with an equal hash, 0f differs from -0f in both equality and
 * hash, and field order matters.
 */
package com.mimerel.player.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import kotlin.io.FilesKt;
import org.junit.Test;
import sh.calvin.reorderable.AbsolutePixelPadding;
import sh.calvin.reorderable.CollectionScrollPadding;
import sh.calvin.reorderable.ScrollAreaOffsets;

public class LibraryCopiesTest {
    @Test
    public void deleteRecursivelyRemovesANestedTreeChildrenFirst() throws Exception {
        // A fresh temporary directory, so the test works on nothing but its own files.
        File root = Files.createTempDirectory("tree").toFile();
        File deep = new File(root, "a/b/c");
        assertTrue(deep.mkdirs());
        Files.writeString(new File(deep, "x.txt").toPath(), "x");
        Files.writeString(new File(root, "a/y.txt").toPath(), "y");
        // a directory deleted before its children would stay behind
        FilesKt.deleteRecursively(root);
        assertFalse(root.exists());
    }

    @Test
    public void valueClassesCompareFloatsLikeFloatCompare() {
        float nan = Float.NaN;
        assertEquals(new AbsolutePixelPadding(nan, 1f, 2f, 3f), new AbsolutePixelPadding(nan, 1f, 2f, 3f));
        assertEquals(new AbsolutePixelPadding(nan, 1f, 2f, 3f).hashCode(), new AbsolutePixelPadding(nan, 1f, 2f, 3f).hashCode());
        // 0f and -0f differ here, which a plain `==` on floats would not show.
        assertNotEquals(new AbsolutePixelPadding(0f, 1f, 2f, 3f), new AbsolutePixelPadding(-0f, 1f, 2f, 3f));
        assertNotEquals(new AbsolutePixelPadding(0f, 1f, 2f, 3f).hashCode(), new AbsolutePixelPadding(-0f, 1f, 2f, 3f).hashCode());
        // The same four values in a different order are not equal.
        assertNotEquals(new AbsolutePixelPadding(1f, 2f, 3f, 4f), new AbsolutePixelPadding(1f, 2f, 4f, 3f));
        assertEquals(new CollectionScrollPadding(nan, 1f), new CollectionScrollPadding(nan, 1f));
        assertNotEquals(new CollectionScrollPadding(1f, 0f), new CollectionScrollPadding(1f, -0f));
        assertNotEquals(new CollectionScrollPadding(1f, 0f).hashCode(), new CollectionScrollPadding(1f, -0f).hashCode());
        assertEquals(new ScrollAreaOffsets(nan, nan).hashCode(), new ScrollAreaOffsets(nan, nan).hashCode());
        assertEquals(new ScrollAreaOffsets(nan, nan), new ScrollAreaOffsets(nan, nan));
        assertNotEquals(new ScrollAreaOffsets(-0f, 1f), new ScrollAreaOffsets(0f, 1f));
        // `toString` names the four fields in constructor order: start, end, top, bottom.
        assertEquals("AbsolutePixelPadding(start=1.0, end=2.0, top=3.0, bottom=4.0)", new AbsolutePixelPadding(1f, 2f, 3f, 4f).toString());
    }
}
