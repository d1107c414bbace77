package com.lannelio.woodata.entities.request

class LangReq(var language: String?)
