package com.lannelio.woodata.entities.request

/**
 * Rates userStringId with rating (whole stars), a comment and the ids of the picked tags.
 */
class RateReq(var userStringId: String?, var rating: Int, var comment: String?, var tagIds: List<Int>?)
