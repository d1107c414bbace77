/* Stand-in for the IM SDK's MsgAttachmentParser (not served here): the app's parser that rebuilds a custom attachment from its JSON. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
