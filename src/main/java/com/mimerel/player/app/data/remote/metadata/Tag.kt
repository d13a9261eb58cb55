/*
 * Wraps a single name string so kotlinx.serialization can encode and decode it.
 */
package com.mimerel.player.app.data.remote.metadata

import kotlinx.serialization.Serializable

@Serializable
data class Tag(val name: String)
