/* Stand-in for the IM SDK's MsgServiceObserve (not served here): message events of the logged-in account, delivered on the main thread. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SessionDateInfo;

import java.util.List;

public interface MsgServiceObserve {
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Status changes of the account's messages (sending, sent, failed, read, attachment state). */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register);

    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    /** Conversations whose latest message or unread count changed. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    /** A message deleted for this account only, on the server. */
    void observeDeleteMsgSelf(Observer<? super IMMessage> observer, boolean register);

    void observeDeleteMsgSelfBatch(Observer<? super List<IMMessage>> observer, boolean register);

    /** A conversation whose history was cleared. */
    void observeDeleteSessionHistoryMsgs(Observer<? super SessionDateInfo> observer, boolean register);
}
