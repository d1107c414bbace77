package com.lannelio.woodata.entities.request

class ClientMatchReq @JvmOverloads constructor(@JvmField var filterIndex: Int = 0)
