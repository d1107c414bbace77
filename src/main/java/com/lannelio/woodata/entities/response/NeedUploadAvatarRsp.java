package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class NeedUploadAvatarRsp implements Serializable {
    public boolean showUploadAvatar;
}
