package com.lannelio.woodata.entities.request

/**
 * Asks for the open-match setting of type ("2" or "3") for userId.
 */
class OpenMatchRq(var userId: Long, var type: String?)
