package com.lannelio.woodata.entities.response;

import java.io.Serializable;
import java.util.List;

public class RtcMatchInfoResponse implements Serializable {
    // Greetings offered during a matched call.
    public List<String> hiWords;
}
