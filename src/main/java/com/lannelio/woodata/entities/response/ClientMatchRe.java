package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * A matched user; travels in the "call_out_user" extra.
 */
public class ClientMatchRe implements Serializable {
    public String smallIcon;
    /** The matched user's IM account, to call them. */
    public String imId;
}
