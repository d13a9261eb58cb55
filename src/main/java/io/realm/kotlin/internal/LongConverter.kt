/*
 * Converts single values between Realm's native realm_value_t union and Kotlin objects, with one
 * class covering ten value kinds chosen by an integer id. Reads unwrap the RealmValue, return null
 * for a null-typed value, and otherwise pick the union field for the id. Writes cast the object to
 * the id's nullable type, hand it to the matching allocator transport, and unwrap the result back
 * to the native struct. The companion holds one shared instance per kind, so callers pick a
 * converter rather than construct one.
 */
package io.realm.kotlin.internal

import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.Timestamp
import io.realm.kotlin.internal.interop.asTimestamp
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmUUID
import org.mongodb.kbson.BsonDecimal128
import org.mongodb.kbson.BsonObjectId

/**
 * Pass-through converter between realm values and longs, booleans, byte arrays, BSON decimals,
 * doubles, floats, BSON object ids, Realm instants, Realm UUIDs and strings; [classId] selects the type.
 */
internal class LongConverter(
    @JvmField public val classId: Int
) : PassThroughPublicConverter<Any?>() {
    override fun fromRealmValue(realmValue: RealmValue): Any? = fromNativeValue(realmValue.value)

    override fun MemTrackingAllocator.toRealmValue(value: Any?): RealmValue = RealmValue(toNativeValue(this, value))

    /**
     * Every branch checks isNull first. Ids without a branch of their own, including
     * STRING_CLASS_ID 9, fall to else and read the string field.
     */
    private fun fromNativeValue(realmValue: realm_value_t): Any? = when (classId) {
        BOOL_CLASS_ID -> if (isNull(realmValue)) null else realmValue._boolean
        BYTE_ARRAY_CLASS_ID -> if (isNull(realmValue)) null else {
            realmValue.binary.data
        }
        BSON_DECIMAL128_CLASS_ID -> if (isNull(realmValue)) null else {
            // The native words hold the low half at index 0 and the high half at index 1, so they
            // are passed in swapped order.
            val words = realmValue.decimal128.w.copyOf()
            BsonDecimal128.fromIEEE754BIDEncoding(words[1].toULong(), words[0].toULong())
        }
        DOUBLE_CLASS_ID -> if (isNull(realmValue)) null else realmValue.dnum
        FLOAT_CLASS_ID -> if (isNull(realmValue)) null else realmValue.fnum
        BSON_OBJECT_ID_CLASS_ID -> if (isNull(realmValue)) null else {
            // mapIndexed is used only for its side effect: it copies each native byte, narrowed
            // with toByte, into the 12-byte array.
            val bytes = ByteArray(12)
            realmValue.object_id.bytes
                .mapIndexed { index, value -> bytes[index] = value.toByte() }
            BsonObjectId(bytes)
        }
        REALM_INSTANT_CLASS_ID -> if (isNull(realmValue)) null else RealmInstantImpl(realmValue.asTimestamp())
        REALM_UUID_CLASS_ID -> if (isNull(realmValue)) null else {
            // This is the same copy as for object ids, but into the 16 bytes of a UUID.
            val bytes = ByteArray(16)
            realmValue.uuid.bytes
                .mapIndexed { index, value -> bytes[index] = value.toByte() }
            RealmUUIDImpl(bytes)
        }
        LONG_CLASS_ID -> if (isNull(realmValue)) null else realmValue.integer
        else -> if (isNull(realmValue)) null else realmValue.string
    }

    /**
     * Each cast is to a nullable type, so null reaches the transport as null, while an object of
     * another type throws ClassCastException.
     */
    private fun toNativeValue(allocator: MemTrackingAllocator, value: Any?): realm_value_t = when (classId) {
        BOOL_CLASS_ID -> allocator.booleanTransport(value as Boolean?)
        BYTE_ARRAY_CLASS_ID -> allocator.byteArrayTransport(value as ByteArray?)
        BSON_DECIMAL128_CLASS_ID -> allocator.decimal128Transport(value as BsonDecimal128?)
        DOUBLE_CLASS_ID -> allocator.doubleTransport(value as Double?)
        FLOAT_CLASS_ID -> allocator.floatTransport(value as Float?)
        // The safe call keeps null as null; otherwise the id's bytes are sent.
        BSON_OBJECT_ID_CLASS_ID -> allocator.objectIdTransport((value as BsonObjectId?)?.toByteArray())
        // The double cast succeeds only when the runtime object also implements Timestamp;
        // otherwise it throws ClassCastException.
        REALM_INSTANT_CLASS_ID -> allocator.timestampTransport(value as RealmInstant? as Timestamp?)
        // Likewise, the UUID must be a RealmUUIDImpl for its bytes to be read.
        REALM_UUID_CLASS_ID -> allocator.uuidTransport((value as RealmUUID? as RealmUUIDImpl?)?.bytes)
        LONG_CLASS_ID -> allocator.longTransport(value as Long?)
        else -> allocator.stringTransport(value as String?)
    }.value

    // A value of type 0 holds null.
    private fun isNull(realmValue: realm_value_t): Boolean =
        realmValue.type == 0

    /**
     * Ids 0 to 9 are private, so code outside this class reaches a kind only through the shared
     * instances below.
     */
    public companion object {
        private const val LONG_CLASS_ID = 0
        private const val BOOL_CLASS_ID = 1
        private const val BYTE_ARRAY_CLASS_ID = 2
        private const val BSON_DECIMAL128_CLASS_ID = 3
        private const val DOUBLE_CLASS_ID = 4
        private const val FLOAT_CLASS_ID = 5
        private const val BSON_OBJECT_ID_CLASS_ID = 6
        private const val REALM_INSTANT_CLASS_ID = 7
        private const val REALM_UUID_CLASS_ID = 8
        private const val STRING_CLASS_ID = 9

        @JvmField
        public val BOOLEAN_INSTANCE: LongConverter = LongConverter(BOOL_CLASS_ID)

        @JvmField
        public val BYTE_ARRAY_INSTANCE: LongConverter = LongConverter(BYTE_ARRAY_CLASS_ID)

        @JvmField
        public val DECIMAL128_INSTANCE: LongConverter = LongConverter(BSON_DECIMAL128_CLASS_ID)

        @JvmField
        public val DOUBLE_INSTANCE: LongConverter = LongConverter(DOUBLE_CLASS_ID)

        @JvmField
        public val FLOAT_INSTANCE: LongConverter = LongConverter(FLOAT_CLASS_ID)

        /**
         * The instance without a suffix is the one for longs, id 0.
         */
        @JvmField
        public val INSTANCE: LongConverter = LongConverter(LONG_CLASS_ID)

        @JvmField
        public val OBJECT_ID_INSTANCE: LongConverter = LongConverter(BSON_OBJECT_ID_CLASS_ID)

        @JvmField
        public val REALM_INSTANT_INSTANCE: LongConverter = LongConverter(REALM_INSTANT_CLASS_ID)

        @JvmField
        public val REALM_UUID_INSTANCE: LongConverter = LongConverter(REALM_UUID_CLASS_ID)

        @JvmField
        public val STRING_INSTANCE: LongConverter = LongConverter(STRING_CLASS_ID)
    }
}
