package com.lannelio.woochat.custom

/**
 * Kind of a call started from the app.
 */
enum class CallType {
    AUDIO, VIDEO
}
