package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * Price of one call type ("voiceChat" or "videoChat").
 */
public class AudioVideoRe implements Serializable {
    public String type;
    public int cost;
}
