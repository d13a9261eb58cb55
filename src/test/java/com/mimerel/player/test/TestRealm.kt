package com.mimerel.player.test

import com.mimerel.player.app.data.repository.LyricsJson
import com.mimerel.player.app.data.repository.PlaylistJson
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.internal.RealmImpl
import java.nio.file.Files
import kotlin.reflect.KClass
import io.realm.kotlin.types.TypedRealmObject

/** A Realm with the app's schema (and any test models) in a fresh temporary folder. */
fun openTestRealm(vararg extra: KClass<out TypedRealmObject>): RealmImpl =
    Realm.open(
        RealmConfiguration.Builder(setOf(PlaylistJson::class, LyricsJson::class, *extra))
            .directory(Files.createTempDirectory("realm").toString()).build()
    ) as RealmImpl
