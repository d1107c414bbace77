package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class ConsumeStoneByPrivatePhotoRsp implements Serializable {
    public String privatePhotoUrl;
    public int consumedStone;
    public int increasedScore;
}
