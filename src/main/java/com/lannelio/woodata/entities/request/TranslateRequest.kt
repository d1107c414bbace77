package com.lannelio.woodata.entities.request

/**
 * Asks the server to translate text.
 */
class TranslateRequest(var text: String?)
