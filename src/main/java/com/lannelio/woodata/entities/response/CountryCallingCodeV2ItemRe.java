package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class CountryCallingCodeV2ItemRe implements Serializable {
    public String countryCode;
    public String callingCode;
    public String nationalFlagUrl;
}
