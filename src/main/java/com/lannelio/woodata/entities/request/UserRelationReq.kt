package com.lannelio.woodata.entities.request

/**
 * One page of the users in relation type (e.g. following or followers).
 */
class UserRelationReq(var page: Int, var size: Int, var type: String?)
