package com.lannelio.woodata.entities;

import java.io.Serializable;

public class VideoBean implements Serializable {
    public int videoId;
    public String videoUrl;
    public String coverUrl;
    public UserBean user;
}
