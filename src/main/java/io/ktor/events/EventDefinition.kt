/*
 * Adapts logging between Realm, SLF4J and Koin-style levels, and groups decoding helpers that
 * depend only on their arguments. Native Realm log calls enter through the LogCallback override,
 * which resolves the category and level and forwards them to RealmLog. SLF4J lookups and the
 * Koin-level path produce no output. The companion helpers are JvmStatic, so Java sees them as
 * static methods.
 */
package io.ktor.events

import io.ktor.network.tls.TLSVersion
import io.realm.kotlin.internal.categoriesByPath
import io.realm.kotlin.internal.fromCoreLogLevel
import io.realm.kotlin.internal.interop.CoreLogLevel
import io.realm.kotlin.internal.interop.LogCallback
import io.realm.kotlin.log.LogCategory
import io.realm.kotlin.log.LogLevel
import io.realm.kotlin.log.RealmLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import okio.Path
import org.koin.core.logger.Level
import org.mongodb.kbson.BsonDecimal128
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger

public class EventDefinition() : CoroutineContext.Key<CoroutineContext.Element>, LogCallback, ILoggerFactory
{
    public constructor(storageManager: StorageManager) : this()
    {
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    public fun debug(message: String)
    {
        log(Level.DEBUG, message)
    }

    public override fun getLogger(name: String?): Logger
    {
        return NOPLogger.NOP_LOGGER
    }

    // Logging through this logger is disabled, so nothing is written.
    public fun log(level: Level, message: String)
    {
        Level.NONE.compareTo(level)
    }

    public override fun log(logLevel: Short, categoryValue: String, message: String?)
    {
        // The double-bang makes an unregistered category path fail with NullPointerException
        // before anything is logged.
        val category: LogCategory = categoriesByPath[categoryValue]!!
        val level: LogLevel = CoreLogLevel.valueFromPriority(logLevel).fromCoreLogLevel()
        RealmLog.doLog(category, level, null, message)
    }

    public companion object
    {
        // Reads the exponent from the high word of an IEEE 754 BID encoded decimal.
        @JvmStatic
        public fun getExponent(high: Long): Int
        {
            val exponent: Int
            // Bits 62 and 61 pick the layout: unless both are set, the 14-bit exponent sits in
            // bits 62 to 49. The mask clears the sign bit, so the unsigned comparison behaves as
            // intended. Example: high 0x0002000000000000 takes this branch and gives exponent 1.
            if ((high and 0x6000000000000000L).toULong() <= 0x4000000000000000UL)
            {
                exponent = ((high and 0x7ffe000000000000L) ushr 49).toInt()
            }
            else
            {
                val combination = (high and 0x7800000000000000L).toULong()
                // In this branch the combination is never below 0x6000000000000000, so only values
                // with bits 62 to 59 all set are rejected.
                if (combination < 0x6000000000000000UL || combination > 0x7000000000000000UL)
                {
                    throw IllegalStateException("getExponent cannot be called for Infinity or NaN.")
                }
                exponent = ((high and 0x1fff800000000000L) ushr 47).toInt()
            }
            // Fields up to 6111 return unchanged, and larger ones have 12288 subtracted, so a
            // field of 12287 gives -1.
            return if (exponent <= 6111) exponent else exponent - 12288
        }

        @JvmStatic
        public fun keepPath(path: Path): Boolean
        {
            // Case is ignored, so a name ending in .CLASS is dropped too.
            return !path.name.endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        public fun byCode(code: Int): TLSVersion
        {
            // Only 768 to 771 pass; the code minus 768 is the enum index, so 771 selects
            // entries[3].
            if (768 > code || code >= 772)
            {
                throw IllegalArgumentException("Invalid TLS version code $code")
            }
            return TLSVersion.entries[code - 768]
        }

        @JvmStatic
        public fun fromIEEE754BIDEncoding(high: Long, low: Long): BsonDecimal128
        {
            return BsonDecimal128.fromIEEE754BIDEncoding(high.toULong(), low.toULong())
        }

        // Only validates its arguments.
        @JvmStatic
        public fun getContextual(definition: EventDefinition, kClass: KClass<*>)
        {
        }
    }
}
