/*
 * Checks EventDefinition's static helpers and its instance log callback under Robolectric, with
 * each test feeding fixed inputs and comparing them with fixed results or expected exceptions.
 */
package io.ktor.events

import io.ktor.network.tls.TLSVersion
import io.realm.kotlin.internal.interop.CoreLogLevel
import io.realm.kotlin.log.LogCategory
import io.realm.kotlin.log.LogLevel
import io.realm.kotlin.log.RealmLog
import io.realm.kotlin.log.RealmLogger
import okio.Path.Companion.toPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventDefinitionTest {
    @Test
    fun getExponentReadsBothLayouts() {
        // In the first layout the field from bit 49 up is returned as is below 6112 and otherwise
        // less 12288: 6112 gives -6176 and 12287 gives -1.
        assertEquals(6111, EventDefinition.getExponent(6111L shl 49))
        assertEquals(-6176, EventDefinition.getExponent(6112L shl 49))
        assertEquals(-1, EventDefinition.getExponent(12287L shl 49))
        // With both bits of 0x6000000000000000 set, the field starts at bit 47 instead, so 5
        // shifted by 47 reads back as 5.
        assertEquals(5, EventDefinition.getExponent(0x6000000000000000L or (5L shl 47)))
        // Words carrying the high bits of these two patterns yield no exponent and must throw.
        assertThrows(IllegalStateException::class.java) { EventDefinition.getExponent(0x7800000000000000L) }
        assertThrows(IllegalStateException::class.java) { EventDefinition.getExponent(0x7c00000000000000L) }
    }

    @Test
    fun byCodeAcceptsOnlyKnownVersions() {
        assertEquals(TLSVersion.SSL3, EventDefinition.byCode(768))
        assertEquals(TLSVersion.TLS12, EventDefinition.byCode(771))
        // Only the codes shown map to versions; their neighbours 767 and 772 are rejected.
        assertThrows(IllegalArgumentException::class.java) { EventDefinition.byCode(767) }
        assertThrows(IllegalArgumentException::class.java) { EventDefinition.byCode(772) }
    }

    @Test
    fun keepPathDropsClassFilesIgnoringCase() {
        // The .class suffix matches in any case, while a file named class with another extension
        // is kept.
        assertFalse(EventDefinition.keepPath("a/B.CLASS".toPath()))
        assertFalse(EventDefinition.keepPath("a/b.class".toPath()))
        assertTrue(EventDefinition.keepPath("a/class.kt".toPath()))
    }

    @Test
    fun logCallbackHandsCoreLinesToRealmsLoggers() {
        val lines = mutableListOf<String>()
        val logger = object : RealmLogger {
            override fun log(category: LogCategory, level: LogLevel, throwable: Throwable?, message: String?, vararg args: Any?) {
                lines.add("$category $level $message")
            }
        }
        RealmLog.add(logger)
        try {
            // The level goes in as the core priority narrowed to Short and the category as its
            // dotted name; the logger must see that category and WARN.
            EventDefinition().log(CoreLogLevel.RLM_LOG_LEVEL_WARNING.priority.toShort(), "Realm.Storage", "disk full")
            assertEquals(listOf("Realm.Storage WARN disk full"), lines)
            // A category name with no matching LogCategory ends in a NullPointerException rather
            // than being dropped.
            assertThrows(NullPointerException::class.java) {
                EventDefinition().log(CoreLogLevel.RLM_LOG_LEVEL_WARNING.priority.toShort(), "No.Such", "x")
            }
        } finally {
            // RealmLog is a shared object, so removing the logger in finally keeps it out of later
            // tests even when an assertion fails.
            RealmLog.remove(logger)
        }
    }
}
