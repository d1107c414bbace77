package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * One photo of another user's album.
 */
public class OtherImageRe implements Serializable {
    public String imageUrl;
    public String thumbUrl;
}
