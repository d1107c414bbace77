package com.lannelio.woodata.entities.request

class PageReq @JvmOverloads constructor(@JvmField var pageNum: Int = 1, @JvmField var pageSize: Int = 20)
