/*
 * Stand-in for MusicBrainz's recording search (/ws/2/recording?query=…&fmt=json), for runs under
 * Robolectric (tests and the start command); it is compiled onto the test class path only. A local
 * HTTP server that answers from recordings.json beside it, in the service's response shape, with the
 * recordings whose title, artists and release titles together hold every word of the query (case ignored).
 */
package com.mimerel.player.stubs

import androidx.test.core.app.ApplicationProvider
import com.mimerel.player.core.data.Settings
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Robolectric
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class MusicBrainzStub : AutoCloseable {
    private val recordings = Json.parseToJsonElement(javaClass.getResourceAsStream("/recordings.json")!!.reader().readText())
        .jsonObject["recordings"]!!.jsonArray

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/ws/2/recording") { exchange ->
            val query = exchange.requestURI.rawQuery.split('&').first { it.startsWith("query=") }.substringAfter('=')
            val words = URLDecoder.decode(query, "UTF-8").lowercase().split(' ').filter { it.isNotBlank() }
            val found = recordings.filter { recording ->
                val fields = recording.jsonObject.let { r ->
                    listOf(r["title"]!!) + r["artist-credit"]!!.jsonArray.map { it.jsonObject["name"]!! } +
                        r["releases"]!!.jsonArray.map { it.jsonObject["title"]!! }
                }
                val text = fields.joinToString(" ") { it.jsonPrimitive.content }.lowercase()
                words.all { it in text }
            }
            val body = JsonObject(mapOf("count" to JsonPrimitive(found.size), "recordings" to JsonArray(found))).toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    // The address the metadata search setting points at
    val uri: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)
}

/**
 * Registers the media provider stand-in and starts this one with the metadata search setting pointed
 * at it, as the start command runs the app; the caller closes the server.
 */
fun startStandIns(): MusicBrainzStub {
    Robolectric.setupContentProvider(MediaStoreStub::class.java, "media")
    val musicBrainz = MusicBrainzStub()
    val settings = Settings(ApplicationProvider.getApplicationContext())
    settings.sharedPreferences.edit().putString(settings.musicBrainzUriKey, musicBrainz.uri).commit()
    return musicBrainz
}
