package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class UserVideoStrategyRe implements Serializable {
    public boolean flag;
}
