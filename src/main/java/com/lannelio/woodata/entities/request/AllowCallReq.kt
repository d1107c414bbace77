package com.lannelio.woodata.entities.request

/**
 * Asks whether the user may call imId; type is "videoChat" or "voiceChat".
 */
class AllowCallReq(var imId: String?, var type: String?)
