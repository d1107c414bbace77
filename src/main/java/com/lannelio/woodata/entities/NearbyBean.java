package com.lannelio.woodata.entities;

import java.io.Serializable;

public class NearbyBean implements Serializable {
    public long userId;
    public String userStringId;
    public String imId;
    public String nickname;
    public String smallIcon;
    // "2" is a woman.
    public String gender;
    public int age;
    public String country;
    public String city;
    // Kilometres, as text.
    public String distance;
    public boolean online;
    public boolean busy;
    public boolean hi;
}
