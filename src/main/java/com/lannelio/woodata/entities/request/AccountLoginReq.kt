package com.lannelio.woodata.entities.request

/**
 * Body of the account/password login.
 */
class AccountLoginReq(var account: String?, var password: String?)
