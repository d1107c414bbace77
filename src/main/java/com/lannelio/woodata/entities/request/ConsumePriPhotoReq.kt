package com.lannelio.woodata.entities.request

/**
 * Unlocks private photo photoId sent by imId in the message uuid.
 */
class ConsumePriPhotoReq(var photoId: Long?, var imId: String?, var uuid: String?)
