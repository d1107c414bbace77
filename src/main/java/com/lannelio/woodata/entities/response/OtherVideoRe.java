package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * One video of another user; the list is handed to the player screen in an Intent.
 */
public class OtherVideoRe implements Serializable {
    public String videoUrl;
    public String coverUrl;
}
