/*
 * Serializable result of a login call, carrying the access token, a second token for IM, three
 * account flags and the logged-in UserBean; toString prints every field, with user last.
 */
package com.lannelio.woodata.entities.response;

import com.lannelio.woodata.entities.UserBean;

import java.io.Serializable;

public class LoginRe implements Serializable {
    public String accessToken;
    public String imAccessToken;
    public boolean pwModified;
    public boolean dataComplete;
    public UserBean user;
    public boolean hasPw;

    @Override
    public String toString() {
        return "LoginRe{" +
                "accessToken='" + accessToken + '\'' +
                ", imAccessToken='" + imAccessToken + '\'' +
                ", pwModified=" + pwModified +
                ", dataComplete=" + dataComplete +
                ", hasPw=" + hasPw +
                ", user=" + user +
                '}';
    }
}
