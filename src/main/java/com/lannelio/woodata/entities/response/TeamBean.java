package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * One message from the team.
 */
public class TeamBean implements Serializable {
    public String imgUrl;
    public String title;
    public String content;
    public String buttonText;
    public String buttonJumpUrl;
    // "external" opens buttonJumpUrl outside the app.
    public String jumpType;
    public long createTime;
}
