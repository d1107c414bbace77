package com.lannelio.wooui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars; touching a star sets the rating to it (1 to 5) and tells the listener.
 */
public class RatingBar extends View {
    public static final int STAR_COUNT = 5;

    /**
     * Told the new rating when the user picks a star.
     */
    public interface Listener {
        default void onRatingChanged(int rating) {
        }
    }

    public Listener listener;
    private int rating;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(Color.parseColor("#FFC107"));
        offPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int picked = (int) (event.getX() / getWidth() * STAR_COUNT) + 1;
            picked = Math.max(1, Math.min(STAR_COUNT, picked));
            if (picked != rating) {
                setRating(picked);
                if (listener != null) {
                    listener.onRatingChanged(picked);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) STAR_COUNT;
        float radius = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            buildStar(cell * i + cell / 2f, getHeight() / 2f, radius);
            canvas.drawPath(star, i < rating ? onPaint : offPaint);
        }
    }

    /** Five-pointed star around (cx, cy), outer radius r, first point up. */
    private void buildStar(float cx, float cy, float r) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float len = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (Math.cos(angle) * len);
            float y = cy + (float) (Math.sin(angle) * len);
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
