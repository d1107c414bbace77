package com.lannelio.woodata.entities.response;

import java.io.Serializable;
import java.util.List;

/**
 * A user's rating: the average score given and the tags given, each with how often.
 */
public class UserScoreRe implements Serializable {
    public float score;
    public List<TagsBean> tags;

    /**
     * A rating tag and how often it was given.
     */
    public static class TagsBean implements Serializable {
        public String name;
        public int num;
    }
}
