/*
 * Realm-persisted record that pairs a unique name with a raw JSON string.
 */
package com.mimerel.player.app.data.repository

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class PlaylistJson : RealmObject {
    /**
     * As the primary key, each name identifies at most one stored record.
     */
    @PrimaryKey
    var name: String = ""
    var json: String = ""
}
