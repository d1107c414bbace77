/*
 * Shows a message thumbnail loaded with Glide from a local file, optionally clipped to the shape
 * of a mask drawable. loadImage and showPlaceholder store the mask from a resource id, where 0
 * means none, and then start the load. onDraw draws the mask into an offscreen layer and
 * composites the image over it with SRC_IN, so only image pixels inside the mask's opaque area
 * remain.
 */
package com.lannelio.woochat.chat.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

import app.res2.DrawableRes;



public class MsgThumbImageView extends AppCompatImageView {


    public static final Paint blendPaint;

    static {

        blendPaint = new Paint();
        blendPaint.setAntiAlias(true);
        blendPaint.setFilterBitmap(true);


        // SRC_IN keeps source pixels only where the destination has alpha and scales them by it.
        // The paint is static and shared by all instances.
        blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Drawable blendDrawable;

    private void setBlendDrawable(int res) {
        if (res == 0) {
            blendDrawable = null;
        } else {
            blendDrawable = getResources().getDrawable(res);
        }
    }


    public final void loadImage(String url, String ext, int dw, int dh, int res) {
        // A null or empty url shows the placeholder but still applies the mask resource.
        if (TextUtils.isEmpty(url)) {
            showPlaceholder(DrawableRes.picture_placeholder, res);
            return;
        }
        setBlendDrawable(res);
        // The extension is lowercased before matching, so "GIF" and "gif" both load as an animated
        // GIF, without the size override used for bitmaps.
        boolean isGif = !TextUtils.isEmpty(ext) && ext.toLowerCase().equals("gif");
        RequestBuilder g;
        if (isGif) {
            RequestManager manager = Glide.with(getContext().getApplicationContext());
            // The url is treated as a local file path.
            g = manager.asGif().load(new File(url));
        } else {
            RequestOptions options = new RequestOptions();
            options = options.override(dw, dh);
            options = options.fitCenter();
            options = options.placeholder(DrawableRes.picture_placeholder).error(DrawableRes.picture_placeholder);
            g = Glide.with(getContext().getApplicationContext()).asBitmap().apply(options).load(new File(url));
        }
        g.into(MsgThumbImageView.this);

    }


    public final void showPlaceholder(int id, int res) {
        setBlendDrawable(res);
        Glide.with(getContext().getApplicationContext()).load(id).into(this);
    }

    @Override
    public final boolean isOpaque() {
        // Returns false because areas outside the mask are transparent, so views behind must still
        // be drawn.
        return false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (blendDrawable != null) {
            int width = getWidth();
            int height = getHeight();

            // step 1: save the canvas background layer
            canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

            // step 2: draw the result layer
            if (blendDrawable != null) {
                blendDrawable.setBounds(0, 0, width, height);
                blendDrawable.draw(canvas);
            }

            // step 3: set mode to src_in
            canvas.saveLayer(0, 0, width, height, blendPaint, Canvas.ALL_SAVE_FLAG);

            // step 4: draw the src layer
            super.onDraw(canvas);

            // restore to original
            canvas.restore();
            // The two restores pop the layers in reverse order: the first applies the mask, the
            // second returns the result to the canvas.
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

}
