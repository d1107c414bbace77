package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class TranslateResponse implements Serializable {
    public String translatedText;
}
