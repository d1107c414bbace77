package com.lannelio.woodata.entities.request

/**
 * Asks for up to size anchors to show while matching.
 */
class MatchingAnchorsReq(var size: Int)
