package com.lannelio.woodata.entities.response;

import java.io.Serializable;
import java.util.List;

public class SystemMsgRe implements Serializable {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        // HTML with links.
        public String content;
    }
}
