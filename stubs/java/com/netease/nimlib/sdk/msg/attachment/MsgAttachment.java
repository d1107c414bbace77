/* Stand-in for the IM SDK's MsgAttachment (not served here): the payload of a non-text message. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The attachment as sent on the wire; custom attachments are rebuilt from it by the registered parser. */
    String toJson(boolean send);
}
