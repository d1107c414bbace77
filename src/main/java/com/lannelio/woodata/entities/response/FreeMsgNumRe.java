package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class FreeMsgNumRe implements Serializable {
    // "1" means the message may be sent.
    public String isSend;
}
