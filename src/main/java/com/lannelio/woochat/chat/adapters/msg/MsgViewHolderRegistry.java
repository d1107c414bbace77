package com.lannelio.woochat.chat.adapters.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderAudio;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderPicture;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderVideo;

import java.util.HashMap;

/**
 * Maps each attachment class to the view holder class that renders it.
 */
public final class MsgViewHolderRegistry {
    /**
     * Filled by the static block when the class loads; later registerViewHolder calls add entries.
     */
    public static final HashMap<Class<? extends MsgAttachment>, Class<? extends BaseMsgViewHolder>> viewHolderMap = new HashMap<>();

    static {
        registerViewHolder(ImageAttachment.class, MsgViewHolderPicture.class);
        registerViewHolder(AudioAttachment.class, MsgViewHolderAudio.class);
        registerViewHolder(VideoAttachment.class, MsgViewHolderVideo.class);
    }
    /**
     * Registering an attachment class again replaces its previous holder.
     */
    public static void registerViewHolder(Class<? extends MsgAttachment> attach, Class<? extends BaseMsgViewHolder> viewHolder) {
        viewHolderMap.put(attach, viewHolder);
    }
}
