package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class UserGiftsRe implements Serializable {
}
