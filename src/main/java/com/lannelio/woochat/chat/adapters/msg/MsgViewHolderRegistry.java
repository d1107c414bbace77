/*
 * Maps each message attachment class to the view holder class that renders it. A static block
 * fills the table once, when the class is first used. Built-in attachment types and the app's
 * custom ones share this one table, and registerViewHolder can add or replace entries later.
 */
package com.lannelio.woochat.chat.adapters.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.lannelio.flame.nim.session.viewholder.MsgViewHolderCustomNertcCall;
import com.lannelio.flame.nim.session.viewholder.MsgViewHolderCustomPreviewNertcCall;
import com.lannelio.woochat.chat.atcholder.CustomAskForGiftAttachment;
import com.lannelio.woochat.chat.atcholder.CustomConsumePriPhotoAttachment;
import com.lannelio.woochat.chat.atcholder.CustomMsgStrategyPictureAttachment;
import com.lannelio.woochat.chat.atcholder.CustomNERTCMsgAttachment;
import com.lannelio.woochat.chat.atcholder.CustomPreviewNERTCMsgAttachment;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderAskForGift;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderAudio;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderConsumePriPhoto;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderLocation;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderPicture;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderPictureStrategy;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderVideo;

import java.util.HashMap;

public final class MsgViewHolderRegistry {
    /**
     * Keys are exact Class objects, so a get with a subclass of a registered attachment finds
     * nothing unless that subclass is registered itself.
     */
    public static final HashMap<Class<? extends MsgAttachment>, Class<? extends BaseMsgViewHolder>> viewHolderMap = new HashMap<>();

    static {
        // The order here matters only for duplicate keys: a later registration for the same
        // attachment class replaces an earlier one.
        registerViewHolder(ImageAttachment.class, MsgViewHolderPicture.class);
        registerViewHolder(AudioAttachment.class, MsgViewHolderAudio.class);
        registerViewHolder(VideoAttachment.class, MsgViewHolderVideo.class);
        registerViewHolder(CustomMsgStrategyPictureAttachment.class, MsgViewHolderPictureStrategy.class);
        registerViewHolder(CustomConsumePriPhotoAttachment.class, MsgViewHolderConsumePriPhoto.class);
        registerViewHolder(LocationAttachment.class, MsgViewHolderLocation.class);
        registerViewHolder(CustomAskForGiftAttachment.class, MsgViewHolderAskForGift.class);
        registerViewHolder(CustomNERTCMsgAttachment.class, MsgViewHolderCustomNertcCall.class);
        registerViewHolder(CustomPreviewNERTCMsgAttachment.class, MsgViewHolderCustomPreviewNertcCall.class);
    }
    /**
     * Uses HashMap.put, so registering an attachment class again swaps its view holder instead of
     * adding a second one; the old mapping is not kept anywhere.
     */
    public static void registerViewHolder(Class<? extends MsgAttachment> attach, Class<? extends BaseMsgViewHolder> viewHolder) {
        viewHolderMap.put(attach, viewHolder);
    }
}
