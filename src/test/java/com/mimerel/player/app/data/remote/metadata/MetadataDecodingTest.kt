/*
 * Checks how kotlinx serialization decodes the metadata service's JSON and stored lyrics. Extra
 * keys are skipped, missing optional keys take their defaults, and missing required keys throw.
 */
package com.mimerel.player.app.data.remote.metadata

import com.mimerel.player.app.domain.lyrics.Lyrics
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class MetadataDecodingTest {
    /**
     * Without ignoreUnknownKeys, keys such as format, title and count would make decoding throw.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun decodesRealShapedMetadata() {
        val media = json.decodeFromString<List<Media>>(
            """[{"position":1,"format":"CD","track":[{"id":"t1","number":"A1","title":"Song"},{"id":"t2"}]}]"""
        )
        // MediaTrack keeps only number, and a track without a number decodes to null.
        assertEquals(listOf(Media(listOf(MediaTrack("A1"), MediaTrack(null)))), media)
        // joinphrase is optional: Bob decodes without it.
        assertEquals(
            listOf(Artist("Ann", " feat. "), Artist("Bob")),
            json.decodeFromString<List<Artist>>("""[{"name":"Ann","joinphrase":" feat. "},{"name":"Bob"}]""")
        )
        assertEquals(Tag("rock"), json.decodeFromString<Tag>("""{"count":3,"name":"rock"}"""))
    }

    @Test
    fun missingRequiredKeysFail() {
        // ignoreUnknownKeys does not relax required keys; each of these four inputs lacks one and
        // throws.
        assertThrows(SerializationException::class.java) { json.decodeFromString<Media>("""{"position":1}""") }
        assertThrows(SerializationException::class.java) { json.decodeFromString<Artist>("""{"joinphrase":"&"}""") }
        assertThrows(SerializationException::class.java) { json.decodeFromString<Tag>("""{"count":1}""") }
        assertThrows(SerializationException::class.java) { json.decodeFromString<Lyrics>("""{"plain":[]}""") }
    }

    @Test
    fun lyricsDecodeBothFormsAndDefaultTheRest() {
        assertEquals(Lyrics("content://media/1"), json.decodeFromString<Lyrics>("""{"uri":"content://media/1"}"""))
        // synced decodes from objects with first and second, the form kotlinx uses for Pair.
        val lyrics = json.decodeFromString<Lyrics>(
            """{"uri":"u","areFromRemote":false,"plain":["a","b"],"synced":[{"first":1000,"second":"a"}]}"""
        )
        assertEquals(Lyrics("u", false, listOf("a", "b"), listOf(1000 to "a")), lyrics)
        // Encoding and then decoding gives back an equal value.
        assertEquals(lyrics, json.decodeFromString<Lyrics>(json.encodeToString(Lyrics.serializer(), lyrics)))
    }
}
