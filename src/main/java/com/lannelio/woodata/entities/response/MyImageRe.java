package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * One photo of the own photo wall. The wall puts a local entry with isAddPhoto set in front of
 * the photos as the "add" tile.
 */
public class MyImageRe implements Serializable {
    public String id;
    public String imageUrl;
    public String thumbUrl;
    public boolean isAddPhoto;

    public MyImageRe() {
    }

    public MyImageRe(String id, String imageUrl, String thumbUrl, boolean isAddPhoto) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.isAddPhoto = isAddPhoto;
    }
}
