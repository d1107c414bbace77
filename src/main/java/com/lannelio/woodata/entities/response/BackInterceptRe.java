package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class BackInterceptRe implements Serializable {
    public String retainingWords;
}
