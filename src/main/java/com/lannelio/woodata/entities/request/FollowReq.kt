package com.lannelio.woodata.entities.request

class FollowReq(var userStringId: String?)
