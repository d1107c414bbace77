/* Part of the IM SDK stand-in (not served here): one logged-in client of the in-memory server, with its services and observers. NIMClient holds the process's own one; ImServer.loginAs gives more, to act as other accounts. */
package com.netease.nimlib.server;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImClient {
    static final String EVENT_ONLINE_STATUS = "onlineStatus";
    static final String EVENT_LOGIN_SYNC = "loginSync";
    static final String EVENT_RECEIVE = "receiveMessage";
    static final String EVENT_MSG_STATUS = "msgStatus";
    static final String EVENT_ATTACHMENT_PROGRESS = "attachmentProgress";
    static final String EVENT_CUSTOM_NOTIFICATION = "customNotification";
    static final String EVENT_RECENT_CONTACT = "recentContact";
    static final String EVENT_DELETE_MSG_SELF = "deleteMsgSelf";
    static final String EVENT_DELETE_MSG_SELF_BATCH = "deleteMsgSelfBatch";
    static final String EVENT_DELETE_SESSION_HISTORY = "deleteSessionHistory";
    static final String EVENT_SIGNALLING = "signalling";
    static final String EVENT_INIT_COMPLETE = "initComplete";

    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private String chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;

    public synchronized String getAccount() {
        return account;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    /** One instance per service class; the observer interfaces share one. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            if (serviceClass == AuthService.class) {
                service = new AuthServiceImpl(this);
            } else if (serviceClass == MsgService.class) {
                service = new MsgServiceImpl(this);
            } else if (serviceClass == SignallingService.class) {
                service = new SignallingServiceImpl(this);
            } else if (serviceClass == MsgServiceObserve.class || serviceClass == AuthServiceObserver.class
                    || serviceClass == SignallingServiceObserver.class || serviceClass == SdkLifecycleObserver.class) {
                service = new ObserveServiceImpl(this);
            } else if (serviceClass == UserService.class || serviceClass == NosService.class
                    || serviceClass == TeamService.class) {
                service = new LookupServiceImpl();
            } else {
                throw new IllegalArgumentException("The IM stand-in has no service " + serviceClass.getName());
            }
            services.put(serviceClass, service);
        }
        return (T) service;
    }

    synchronized void setAccount(String account) {
        this.account = account;
    }

    /** Sets the login state and tells the online-status observers when it changed. */
    void setStatus(StatusCode newStatus) {
        synchronized (this) {
            if (status == newStatus) {
                return;
            }
            status = newStatus;
        }
        notifyObservers(EVENT_ONLINE_STATUS, newStatus);
    }

    synchronized void setChatting(String chattingAccount, SessionTypeEnum chattingType) {
        this.chattingAccount = chattingAccount;
        this.chattingType = chattingType;
    }

    synchronized boolean isChattingWith(String sessionId, SessionTypeEnum sessionType) {
        return sessionId != null && sessionId.equals(chattingAccount) && sessionType == chattingType;
    }

    synchronized void observe(String event, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(event, list);
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    synchronized boolean isObserving(String event, Observer<?> observer) {
        List<Observer<?>> list = observers.get(event);
        return list != null && list.contains(observer);
    }

    /** Posts the event to the observers registered for it at the time it is handled on the main thread. */
    void notifyObservers(final String event, final Object value) {
        post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                List<Observer<?>> current;
                synchronized (ImClient.this) {
                    List<Observer<?>> list = observers.get(event);
                    current = list == null ? new ArrayList<Observer<?>>() : new ArrayList<>(list);
                }
                for (Observer<?> observer : current) {
                    ((Observer<Object>) observer).onEvent(value);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
