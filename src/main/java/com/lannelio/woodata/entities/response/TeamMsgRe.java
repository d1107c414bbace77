package com.lannelio.woodata.entities.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of messages from the team.
 */
public class TeamMsgRe implements Serializable {
    public List<TeamBean> list;
}
