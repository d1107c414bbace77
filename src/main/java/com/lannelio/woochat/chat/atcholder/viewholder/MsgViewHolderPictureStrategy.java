/*
 * Shows a strategy picture message as a square, rounded thumbnail loaded with Glide, and opens it
 * full-screen on tap. A private photo stays masked until the message's local extension holds
 * "privatePhotoUrl", whose value then replaces the attachment image. Until then, a tap is handed
 * to the session's message sender instead of the viewer. getContentView creates the binding and
 * inflateContentView looks up the progress views, and bindContentView uses all three, so those two
 * methods must run first on the same instance.
 */
package com.lannelio.woochat.chat.atcholder.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import util.DensityUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lannelio.woochat.chat.atcholder.CustomMsgStrategyPictureAttachment;
import com.lannelio.wooui.ui.ScanImageActivity;

import databinding.ItemPictureBinding;

import java.util.ArrayList;
import java.util.Map;

import app.res2.DrawableRes;
import app.res2.IdRes;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MsgViewHolderPictureStrategy extends MsgViewHolderBase{
    private ItemPictureBinding binding;
    /**
     * Holds the last Glide target started by bindContentView, so the next bind can cancel it.
     */
    private CustomTarget<Bitmap> thumbTarget;
    protected View progressCover;

    protected TextView progressLabel;
    @Override
    public void bindContentView() {
        ViewGroup.LayoutParams linearParams = binding.thumb.getLayoutParams();
        // The thumbnail view is forced to a square of the shared maximum edge, which matches the
        // size Glide decodes to below.
        linearParams.width = MsgViewHolderThumbBase.getImageMaxEdge();
        linearParams.height = MsgViewHolderThumbBase.getImageMaxEdge();
        binding.thumb.setLayoutParams(linearParams);

        final CustomMsgStrategyPictureAttachment attachment = (CustomMsgStrategyPictureAttachment) message.getAttachment();
        progressCover.setVisibility(View.VISIBLE);
        progressLabel.setVisibility(View.GONE);
        // Without this clear, a load still pending for a previously bound message could finish
        // into this view and show the wrong picture.
        if (thumbTarget != null) {
            Glide.with(binding.thumb).clear(thumbTarget);
        }
        binding.thumb.setImageResource(DrawableRes.picture_placeholder);
        String imgUrl = attachment.getImage();
        boolean priPhotoUnlocked = false;
        // containsKey counts the photo as unlocked even when the stored value is null, and imgUrl
        // then becomes null.
        if (attachment.isPriPhoto()) { // 私密照
            Map<String, Object> extension = message.getLocalExtension();
            if (extension != null && extension.containsKey("privatePhotoUrl")) {
                imgUrl = (String) extension.get("privatePhotoUrl");
                priPhotoUnlocked = true;
            }
        }
        // Example: for a private photo whose extension lacks the key, the attachment image loads
        // under a visible mask. Once the key is present, the stored URL loads and the mask is
        // hidden.
        if(attachment.isPriPhoto() && !priPhotoUnlocked) {
            binding.priPhotoMask.setVisibility(View.VISIBLE);
        } else {
            binding.priPhotoMask.setVisibility(View.GONE);
        }
        RequestBuilder<Bitmap> bitmapThumbnailRequest = Glide.with(binding.thumb).
                asBitmap().
                load(imgUrl)
                .apply(new RequestOptions()
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(DensityUtils.dp(20f))
                        ))
                .override(MsgViewHolderThumbBase.getImageMaxEdge(), MsgViewHolderThumbBase.getImageMaxEdge());
        // The progress cover is hidden only once a bitmap is delivered; clearing removes the
        // bitmap from the view.
        thumbTarget = bitmapThumbnailRequest.into(new CustomTarget<Bitmap>(){
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                progressCover.setVisibility(View.GONE);
                binding.thumb.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Glide passes the placeholder to show here, and it may be null.
                binding.thumb.setImageDrawable(placeholder);
            }
        });
    }

    @Override
    public View getContentView() {
        binding = ItemPictureBinding.inflate(LayoutInflater.from(context));
        return binding.root;
    }

    @Override
    public void onItemClick() {
        final CustomMsgStrategyPictureAttachment attachment = (CustomMsgStrategyPictureAttachment) message.getAttachment();
        boolean priPhotoUnlocked = false;
        String imgUrl = attachment.getImage();
        if (attachment.isPriPhoto()) { // 私密照
            Map<String, Object> extension = message.getLocalExtension();
            if (extension != null && extension.containsKey("privatePhotoUrl")) {
                imgUrl = (String) extension.get("privatePhotoUrl");
                priPhotoUnlocked = true;
            }
        }
        // Uses the same unlock test as bindContentView, so the mask and the tap behaviour agree
        // for any given extension.
        if(attachment.isPriPhoto() && !priPhotoUnlocked) { // 未点开私密照
            // A locked photo is not opened; the message goes to the sender's private-photo
            // handling instead.
            adapter.session.messageSender.handlePrivatePhoto(message);
        } else {
            ArrayList<String> pics = new ArrayList<>();
            pics.add(imgUrl);
            ScanImageActivity.start(context, pics, 0);
        }
    }

    @Override
    public void inflateContentView() {
        progressCover = findViewById(IdRes.message_item_thumb_progress_cover);
        progressLabel = (TextView) findViewById(IdRes.msg_thumb_pro_text);
    }
}
