package com.lannelio.woodata.entities.request

/**
 * Asks which anchor the chat session sessionId is bound to.
 */
class GetBindAuchorReq(var sessionId: String?)
