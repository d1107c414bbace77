package com.lannelio.woodata.entities.request

/**
 * Tells the server the call of session sessionId was hung up.
 */
class HangupRe(var sessionId: String?)
