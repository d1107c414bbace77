package com.lannelio.woodata.entities;

import java.io.Serializable;

/**
 * One answer offered under a chat question.
 */
public class Answer implements Serializable {
    public String answer;
    public String ids;
}
