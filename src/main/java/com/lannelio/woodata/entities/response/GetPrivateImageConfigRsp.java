package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class GetPrivateImageConfigRsp implements Serializable {
    public boolean alwaysPrompt;
    // HTML tip shown in the private photo dialog.
    public String promptMsg;
}
