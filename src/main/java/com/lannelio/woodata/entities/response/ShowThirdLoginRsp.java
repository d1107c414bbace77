package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class ShowThirdLoginRsp implements Serializable {
    // Whether Google login is offered.
    public boolean google;
}
