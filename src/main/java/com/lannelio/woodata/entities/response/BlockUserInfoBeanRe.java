package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * One row of the block list.
 */
public class BlockUserInfoBeanRe implements Serializable {
    public String userStringId;
    public String nickname;
    public String smallIcon;
}
