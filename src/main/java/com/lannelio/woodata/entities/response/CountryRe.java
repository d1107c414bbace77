package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * A country filter label; type -1 marks the local "all" entry.
 */
public class CountryRe implements Serializable {
    public int type;
    public String label;
    public String value;
    public String nationalFlagUrl;
}
