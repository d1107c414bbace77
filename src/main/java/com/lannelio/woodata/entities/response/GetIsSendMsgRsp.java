package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class GetIsSendMsgRsp implements Serializable {
    public boolean canOpenChatPage;
}
