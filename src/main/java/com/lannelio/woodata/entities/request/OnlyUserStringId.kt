package com.lannelio.woodata.entities.request

class OnlyUserStringId(var userStringId: String?)
