/*
 * Picks the view holder class that renders a chat message. Text and tip messages are matched by
 * message type. All other messages are matched by looking up their attachment class in a static
 * table, which starts with image and audio entries and can be extended through register. Anything
 * unmatched falls back to MsgViewHolderUnknown. getAllViewHolders lists every class the lookup can
 * return, so both methods must change together when a branch is added.
 */
package com.lannelio.woochat.chat.atcholder.viewholder;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgViewHolderFactory {

    /**
     * Keyed by exact attachment class. Subclasses of a registered class need no entries of their
     * own, because getViewHolderByType walks up the hierarchy to find one.
     */
    private static final HashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    /**
     * Stays null until registerTipMsgViewHolder is called, and while it is null tip messages are
     * shown as unknown.
     */
    private static Class<? extends MsgViewHolderBase> tipMsgViewHolder;

    static {
        register(ImageAttachment.class,MsgViewHolderPicture.class);
        register(AudioAttachment.class, MsgViewHolderAudio.class);
    }

    public static List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        // Registered holders come out in HashMap iteration order, not registration order. A holder
        // registered for several attachment types appears once per type.
        List<Class<? extends MsgViewHolderBase>> allHolders = new ArrayList<>();
        // 仅包含已_register的消息type
        allHolders.addAll(viewHolders.values());

        // 自定义的Tip消息
        if (tipMsgViewHolder != null) {
            allHolders.add(tipMsgViewHolder);
        }

        // 未知消息，用MsgViewHolderUnknown显示
        allHolders.add(MsgViewHolderUnknown.class);

        allHolders.add(MsgViewHolderText.class);

        return allHolders;
    }

    /*
     * 根据msg类型显示
     */
    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return MsgViewHolderText.class;
        }
        if(message.getMsgType() == MsgTypeEnum.tip) {
            return tipMsgViewHolder != null ? tipMsgViewHolder : MsgViewHolderUnknown.class;
        }

        Class<? extends MsgViewHolderBase> holderClass = null;
        if (message.getAttachment() != null) {
            Class<? extends MsgAttachment> attachmentClass = message.getAttachment().getClass();
            // Climbs the attachment's type hierarchy until a registered class is found. For
            // example, an unregistered subclass of ImageAttachment reaches ImageAttachment on the
            // first step and gets MsgViewHolderPicture. The loop ends when getSuperClass returns
            // null.
            while (holderClass == null && attachmentClass != null) {
                holderClass = viewHolders.get(attachmentClass);
                if (holderClass == null) {
                    attachmentClass = getSuperClass(attachmentClass);
                }
            }
        }

        // This fallback covers messages with no attachment as well as attachments with no
        // registered ancestor.
        return holderClass != null ? holderClass : MsgViewHolderUnknown.class;
    }

    private static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> attachmentClass) {
        // The superclass is tried before any interface, and only the first MsgAttachment interface
        // in declaration order is followed, so other branches of the hierarchy are never searched.
        Class<?> superClass = attachmentClass.getSuperclass();
        if (superClass != null && MsgAttachment.class.isAssignableFrom(superClass)) {
            return (Class<? extends MsgAttachment>) superClass;
        }

        Class<?>[] interfaceClasses = attachmentClass.getInterfaces();
        int len = interfaceClasses.length;
        for (int i = 0; i < len; i++) {
            if (MsgAttachment.class.isAssignableFrom(interfaceClasses[i])) {
                return (Class<? extends MsgAttachment>) interfaceClasses[i];
            }
        }

        return null;
    }

    /**
     * 更新/添加 AttachType的对应处理 Holder
     *
     * @param attachType  消息附件Attachment Type
     * @param viewHolder  对应展示的 Msg的ViewHolder
     */
    public static void register(Class<? extends MsgAttachment> attachType, Class<? extends MsgViewHolderBase> viewHolder) {
        // Registering the same attachment class again replaces the earlier holder.
        viewHolders.put(attachType, viewHolder);
    }

    /**
     * 更新/添加 Tip 消息的对应处理 Holder
     */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> tipViewHolder) {
        // Passing null restores the MsgViewHolderUnknown fallback for tip messages.
        tipMsgViewHolder = tipViewHolder;
    }
}
