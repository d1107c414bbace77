package com.lannelio.woodata.entities.request

/**
 * phone is "<calling code> <number>"; code is the verification code sent to it.
 */
class BindPhoneReq(var phone: String?, var code: String?)
