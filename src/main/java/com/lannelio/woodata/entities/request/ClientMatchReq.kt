package com.lannelio.woodata.entities.request

class ClientMatchReq
