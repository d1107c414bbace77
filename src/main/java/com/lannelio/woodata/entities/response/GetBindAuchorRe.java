package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class GetBindAuchorRe implements Serializable {
    public boolean isAnchorBind;
    public String anchorAccid;
}
