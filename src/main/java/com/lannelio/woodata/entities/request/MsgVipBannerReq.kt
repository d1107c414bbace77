package com.lannelio.woodata.entities.request

class MsgVipBannerReq(var type: Int)
