/*
 * Callbacks a message box host uses: load and refresh notices, position changes, title and
 * attachment-summary text for a recent contact, and opening a user's profile.
 */
package app.chat.input;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lannelio.woochat.entities.MsgBoxBean;

public interface MsgBoxCallback {
    void onDataLoaded();

    void onRefresh();

    void onPositionChanged(int i);

    String getRecentTitle(RecentContact recentContact);

    String getAttachmentSummary(MsgAttachment msgAttachment);

    void openUserProfile(MsgBoxBean msgBoxBean);
}
