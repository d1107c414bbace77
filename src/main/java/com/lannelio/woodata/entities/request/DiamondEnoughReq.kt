package com.lannelio.woodata.entities.request

/**
 * Asks whether the balance covers a call of type ("videoChat") with stringId; match is true for a
 * random match.
 */
class DiamondEnoughReq {
    var type: String? = null
    var stringId: String? = null
    var match: Boolean = false
}
