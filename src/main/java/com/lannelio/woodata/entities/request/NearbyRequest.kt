package com.lannelio.woodata.entities.request

/**
 * Asks for up to size users nearby.
 */
class NearbyRequest(var size: Int)
