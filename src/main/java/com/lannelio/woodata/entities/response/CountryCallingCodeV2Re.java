package com.lannelio.woodata.entities.response;

import java.io.Serializable;
import java.util.List;

public class CountryCallingCodeV2Re implements Serializable {
    public int recaptchaFailTimes;
    public List<CountryCallingCodeV2ItemRe> countryList;
    public CountryCallingCodeV2ItemRe currCountry;
}
