package com.lannelio.woodata.entities.request

/**
 * Charges diamonds for the call on channelName; remark is the call config's remark.
 */
class ConsumeDiamondReq(var remark: String?, var channelName: String?)
