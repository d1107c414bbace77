/*
 * Shows the same call-invitation card as the general call holder, but always as a video
 * invitation. It never reads the attachment's call type, and a tap always posts a video-call
 * event. inflateContentView picks the received or sent half and binds the view fields, which
 * bindContentView then fills. The attachment is only checked for null.
 */
package com.lannelio.flame.nim.session.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelio.flame.R;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderBase;
import com.lannelio.woodata.event.CallVideoEvent;

import msgbinding.NertcCallMsgBinding;

import eventbus.EventBusHolder;

public class MsgViewHolderCustomPreviewNertcCall extends MsgViewHolderBase {
    private NertcCallMsgBinding binding;
    private TextView statusLabel;
    private TextView tvDeputy;
    private ImageView typeImage;
    private ImageView ivType;
    private TextView tvTitle;

    @Override
    public int leftBackground() {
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
        // A null attachment skips all filling, even though the card's content never reads the
        // attachment.
        if (message.getAttachment() == null) {
            return;
        }
        layoutByDirection();
        refreshContent();
    }

    /**
     * The icons and title are fixed and the same for both directions.
     */
    private void layoutByDirection() {
        typeImage.setImageResource(R.mipmap.ic_strategy_call);
        ivType.setImageResource(R.mipmap.ic_strategy_video);
        tvTitle.setText(R.string.send_video_invitation);
    }



    /**
     * 刷新整个卡片的内容
     */
    private void refreshContent() {
        String tips = context.getString(R.string.click_to_call_back_now);
        statusLabel.setText(tips);
        tvDeputy.setText(R.string.i_am_waiting_for_you);
    }



    /**
     * Posts a video-call event with a fixed source label, whatever the message holds.
     */
    @Override
    public void onItemClick() {
        //回呼
        EventBusHolder.getDefault()
                .post(new CallVideoEvent("click to call"));
    }

    @Override
    public void inflateContentView() {
        // Shows one half, hides the other, and points the view fields at its children. Those
        // fields stay null until this runs.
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
