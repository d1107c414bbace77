package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * One user of the intimacy ranking.
 */
public class MacyRe implements Serializable {
    public String nickname;
    public String smallIcon;
}
