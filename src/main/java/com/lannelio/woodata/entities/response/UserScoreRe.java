package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class UserScoreRe implements Serializable {

    /**
     * A rating tag and how often it was given.
     */
    public static class TagsBean implements Serializable {
        public String name;
        public int num;
    }
}
