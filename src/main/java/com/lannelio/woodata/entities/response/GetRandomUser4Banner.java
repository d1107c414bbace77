package com.lannelio.woodata.entities.response;

import com.lannelio.woodata.entities.UserBean;

import java.io.Serializable;
import java.util.List;

public class GetRandomUser4Banner implements Serializable {
    public boolean allowBatchHi;
    public List<UserBean> users;
}
