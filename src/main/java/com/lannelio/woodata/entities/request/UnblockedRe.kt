package com.lannelio.woodata.entities.request

class UnblockedRe(var userStringId: String?)
