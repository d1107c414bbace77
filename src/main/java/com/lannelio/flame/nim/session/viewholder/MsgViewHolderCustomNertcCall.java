/*
 * Shows a call-invitation card in a chat message list and turns a tap into a call-back event
 * posted on the event bus. The inflated layout holds a received half and a sent half.
 * inflateContentView shows one half and points the view fields at its children, so it has to run
 * before bindContentView fills icons, title and tip texts. The call type read from the
 * CustomNERTCMsgAttachment picks voice (type 1) or video (any other value) both for the card's
 * icon and title and for the event posted on click.
 */
package com.lannelio.flame.nim.session.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelio.flame.R;
import com.lannelio.woochat.chat.atcholder.CustomNERTCMsgAttachment;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderBase;
import com.lannelio.woodata.event.CallVideoEvent;
import com.lannelio.woodata.event.CallVoiceEvent;

import msgbinding.NertcCallMsgBinding;

import eventbus.EventBusHolder;

public class MsgViewHolderCustomNertcCall extends MsgViewHolderBase {
    /**
     * Created in getContentView; its received and sent halves are chosen later in
     * inflateContentView.
     */
    private NertcCallMsgBinding binding;
    /**
     * These view references are null until inflateContentView points them at the received or sent
     * half of the binding.
     */
    private TextView statusLabel;
    private TextView tvDeputy;
    private ImageView typeImage;
    private ImageView ivType;
    private TextView tvTitle;

    @Override
    public int leftBackground() {
        // Both directions return transparent, so no bubble colour shows behind the card.
        return R.color.transparent;
    }

    @Override
    public int rightBackground() {
        return R.color.transparent;
    }

    @Override
    public View getContentView() {
        binding = NertcCallMsgBinding.inflate(LayoutInflater.from(context));
        return binding.root;
    }

    @Override
    public void bindContentView() {
        // Without an attachment nothing is filled in, and the cast in layoutByDirection is never
        // reached.
        if (message.getAttachment() == null) {
            return;
        }
        layoutByDirection();
        refreshContent();
    }

    private void layoutByDirection() {
        CustomNERTCMsgAttachment attachment = (CustomNERTCMsgAttachment) message.getAttachment();
        // Both directions set the same icons and title; only the half whose views receive them
        // differs, as chosen in inflateContentView.
        if (isReceivedMessage()) {
            typeImage.setImageResource(R.mipmap.ic_strategy_call);
            // Call type 1 selects the voice icon and title. Any other value, such as 2, falls
            // through to the video icon and title.
            if (attachment.getCallType() == 1) {
                ivType.setImageResource(R.mipmap.ic_strategy_audio);
                tvTitle.setText(R.string.send_voice_invitation);
            } else {
                ivType.setImageResource(R.mipmap.ic_strategy_video);
                tvTitle.setText(R.string.send_video_invitation);
            }
        } else {
            typeImage.setImageResource(R.mipmap.ic_strategy_call);
            if (attachment.getCallType() == 1) {
                ivType.setImageResource(R.mipmap.ic_strategy_audio);
                tvTitle.setText(R.string.send_voice_invitation);
            } else {
                ivType.setImageResource(R.mipmap.ic_strategy_video);
                tvTitle.setText(R.string.send_video_invitation);
            }

        }
    }



    /**
     * 刷新整个卡片的内容
     */
    private void refreshContent() {
        // These texts are fixed resources and do not depend on the attachment or the call type.
        String tips = context.getString(R.string.click_to_call_back_now);
        statusLabel.setText(tips);
        tvDeputy.setText(R.string.i_am_waiting_for_you);
    }



    @Override
    public void onItemClick() {
        //回呼
        CustomNERTCMsgAttachment attachment = (CustomNERTCMsgAttachment) message.getAttachment();
        // Type 1 posts a voice-call event. Any other type posts a video-call event that carries a
        // fixed source label.
        if (attachment.getCallType() == 1) {
            EventBusHolder.getDefault()
                    .post(new CallVoiceEvent());
        } else {
            EventBusHolder.getDefault()
                    .post(new CallVideoEvent("click to call"));
        }

    }

    @Override
    public void inflateContentView() {
        // The half is chosen by message direction, and the other half is hidden. The view fields
        // start null, so this must run before bindContentView.
        if (isReceivedMessage()) {
            binding.receivedLayout.setVisibility(View.VISIBLE);
            binding.sentLayout.setVisibility(View.GONE);
            typeImage = binding.receivedTypeImage;
            statusLabel = binding.receivedStatusLabel;
            ivType = binding.receivedIvType;
            tvTitle = binding.receivedTvTitle;
            tvDeputy = binding.receivedTvDeputy;
        } else {
            binding.receivedLayout.setVisibility(View.GONE);
            binding.sentLayout.setVisibility(View.VISIBLE);
            typeImage = binding.sentTypeImage;
            statusLabel = binding.sentStatusLabel;
            ivType = binding.sentIvType;
            tvTitle = binding.sentTvTitle;
            tvDeputy = binding.sentTvDeputy;
        }
    }
}
