package com.lannelio.woodata.entities.response;

import com.lannelio.woodata.entities.UserBean;

import java.io.Serializable;
import java.util.List;

public class RegisterGuideRe implements Serializable {
    public String title;
    public String content;
    public List<UserBean> users;
}
