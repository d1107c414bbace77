package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class HelloRe implements Serializable {
    // List position of the greeted user.
    public int position;
    // The greeted list item, set on this side (transient: never sent, parsed or serialised).
    public transient Object item;
}
