package com.lannelio.woodata.entities.request

/**
 * Asks for the gift list in language; type picks the list.
 */
class GiftsReq(var language: String?, var type: Int)
