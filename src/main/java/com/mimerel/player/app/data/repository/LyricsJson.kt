/*
 * Persists a JSON string in Realm, keyed uniquely by its uri.
 */
package com.mimerel.player.app.data.repository

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class LyricsJson: RealmObject {
    @PrimaryKey
    var uri: String = ""
    var json: String = ""
}
