package com.lannelio.woodata.entities.vmbean;

import java.io.Serializable;

/**
 * A tag offered when rating a user; check is whether the user picked it.
 */
public class RateTagBean implements Serializable {
    public int id;
    public String name;
    public boolean check;
}
