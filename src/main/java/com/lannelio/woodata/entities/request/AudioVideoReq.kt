package com.lannelio.woodata.entities.request

/**
 * Asks for the audio/video items of the user stringId; type picks which.
 */
class AudioVideoReq {
    @JvmField var stringId: String? = null
    @JvmField var type: String? = null
}
