package com.lannelio.woodata.entities;

import com.lannelio.woodata.entities.response.AudioVideoRe;
import com.lannelio.woodata.entities.response.LevelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserBean implements Serializable {
    public long userId;
    public String userStringId;
    public String imId;
    public String account;
    public String pw;
    public String nickname;
    public String icon;
    public String smallIcon;
    public String middleIcon;
    public String sign;
    // "2" is a woman.
    public String gender;
    public int age;
    public int height;
    public int weight;
    public long birthday;
    public String job;
    public String concept;
    public String purpose;
    public String country;
    public String city;
    public String nationalFlagUrl;
    public String distance;
    // "3" takes no video calls.
    public String type;
    public boolean online;
    public boolean busy;
    public long offLineTime;
    public boolean hi;
    public boolean followed;
    public boolean phoneVerify;
    public boolean humanVerify;
    public LevelData levelData;
    // The anchor that really takes a call placed to this user (from the allow-call answer).
    public long realUserId;
    public String realAccid;
    // The user's call prices, one per call type ("voiceChat", "videoChat").
    public List<AudioVideoRe> priceItems = new ArrayList<>();

    @Override
    public String toString() {
        return "UserBean{" +
                "userId=" + userId +
                ", userStringId='" + userStringId + '\'' +
                ", imId='" + imId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", age=" + age +
                ", country='" + country + '\'' +
                ", type='" + type + '\'' +
                ", online=" + online +
                ", busy=" + busy +
                '}';
    }
}
