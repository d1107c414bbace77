package com.lannelio.woodata.entities.response;

import java.io.Serializable;
import java.util.List;

/**
 * The member's gifts: those received and those sent, each gift with how many.
 */
public class GetMyPresentRps implements Serializable {
    public List<GiftDetail> receivedList;
    public List<GiftDetail> sentList;
}
