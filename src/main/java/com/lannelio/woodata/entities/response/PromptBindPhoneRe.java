package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class PromptBindPhoneRe implements Serializable {
    public boolean isPrompt;
}
