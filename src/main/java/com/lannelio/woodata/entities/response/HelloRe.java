package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class HelloRe implements Serializable {
    // List position of the greeted user.
    public int position;
}
