package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class GoodReV2 implements Serializable {
}
