package com.lannelio.woodata.entities.vmbean;

import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.PrevalentReq;

import java.util.List;

/**
 * One page of the popular list with the request that asked for it and whether it was a
 * "refresh" or a load-more.
 */
public class PopularListWrapBean {
    public List<UserBean> list;
    public PrevalentReq prevalentReq;
    public String requestType;
}
