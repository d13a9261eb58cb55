/*
 * Checks that LongConverter backs Realm's storage of Long lists and converts each supported value
 * type to and from a Realm value, using a throwaway Realm that adds the LongHolder model.
 */
package io.realm.kotlin.internal

import com.mimerel.player.test.openTestRealm
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PrimaryKey
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.mongodb.kbson.BsonDecimal128
import org.mongodb.kbson.BsonObjectId

/**
 * Minimal model whose Long list sends values through a real write and read.
 */
class LongHolder : RealmObject {
    @PrimaryKey var id: String = ""
    var values: RealmList<Long> = realmListOf()
}

@RunWith(RobolectricTestRunner::class)
class LongConverterTest {
    @Test
    fun realmConvertsLongsThroughThisClass() {
        // Realm's own class of this name has no classId
        assertEquals(0, LongConverter.INSTANCE.classId)
        val realm = openTestRealm(LongHolder::class)
        // Long.MAX_VALUE and a negative number check that neither end of the range is altered on
        // the way through.
        realm.writeBlocking { copyToRealm(LongHolder().apply { id = "x"; values.addAll(listOf(1L, -2L, Long.MAX_VALUE)) }) }
        assertEquals(listOf(1L, -2L, Long.MAX_VALUE), realm.query<LongHolder>().first().find()!!.values.toList())
        realm.close()
    }

    @Test
    fun eachClassIdConvertsBothWaysAndNullStaysNull() {
        openTestRealm().close() // loads Realm's native library
        val allocator = JvmMemTrackingAllocator()
        // with(this) supplies the converter as the receiver that toRealmValue on the allocator
        // needs; its result goes straight back through fromRealmValue.
        fun LongConverter.roundTrip(value: Any?) = fromRealmValue(with(this) { allocator.toRealmValue(value) })
        val values = mapOf(
            LongConverter.BOOLEAN_INSTANCE to true,
            LongConverter.DECIMAL128_INSTANCE to BsonDecimal128("-12.5E3"),
            LongConverter.DOUBLE_INSTANCE to 2.5,
            LongConverter.FLOAT_INSTANCE to 1.5f,
            LongConverter.OBJECT_ID_INSTANCE to BsonObjectId(),
            LongConverter.REALM_INSTANT_INSTANCE to RealmInstant.from(5, 6),
            LongConverter.REALM_UUID_INSTANCE to RealmUUID.random(),
            LongConverter.INSTANCE to 7L,
            LongConverter.STRING_INSTANCE to "s"
        )
        // Each converter is given a value of its own type and must return an equal one, and null
        // must come back as null.
        for ((converter, value) in values) {
            assertEquals(value, converter.roundTrip(value))
            assertNull(converter.roundTrip(null))
        }
        // ByteArray is checked apart from the map because arrays compare by identity, so only an
        // element-wise check can pass.
        assertArrayEquals(byteArrayOf(1, 2), LongConverter.BYTE_ARRAY_INSTANCE.roundTrip(byteArrayOf(1, 2)) as ByteArray)
        // A value of the wrong type is not coerced: the String converter given a Long and the Long
        // converter given a String both fail with ClassCastException.
        assertThrows(ClassCastException::class.java) { LongConverter.STRING_INSTANCE.roundTrip(1L) }
        assertThrows(ClassCastException::class.java) { LongConverter.INSTANCE.roundTrip("1") }
        // Frees what the allocator tracked for these conversions.
        allocator.free()
    }
}
