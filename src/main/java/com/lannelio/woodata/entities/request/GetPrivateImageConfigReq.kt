package com.lannelio.woodata.entities.request

class GetPrivateImageConfigReq(var userStringId: String?)
