package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class DiamondEnoughRe implements Serializable {
    public boolean enough;
}
