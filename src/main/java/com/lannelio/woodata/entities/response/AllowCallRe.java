package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * Whether a call may start; when it may not, member and enough tell why.
 */
public class AllowCallRe implements Serializable {
    public boolean allowCall;
    public boolean member;
    public boolean enough;
    public long anchorId;
    public String anchorAccid;
}
