/*
 * Shared abstract parent for the chat message view holders in this package; it adds nothing to
 * BaseMsgViewHolder.
 */
package com.lannelio.woochat.chat.atcholder.viewholder;

import com.lannelio.woochat.chat.adapters.msg.BaseMsgViewHolder;

public abstract class MsgViewHolderBase extends BaseMsgViewHolder {
    public MsgViewHolderBase() {
    }

}
