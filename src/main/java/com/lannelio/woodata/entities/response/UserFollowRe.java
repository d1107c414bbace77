package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class UserFollowRe implements Serializable {
    public int friendNumber;
    public int followedNumber;
    public int fansNumber;
}
