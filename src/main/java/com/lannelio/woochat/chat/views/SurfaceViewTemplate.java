/*
 * Runs a drawing loop on its own thread for subclasses, one thread per surface. surfaceCreated
 * sets running and starts a thread recorded in drawThread. On each pass the loop waits on lock if
 * the subclass is not ready, locks the surface canvas, clears it to transparent, calls drawFrame
 * and posts it, then sleeps getRunTimeInterval milliseconds. surfaceDestroyed clears running and
 * notifies lock, which ends the loop.
 */
package com.lannelio.woochat.chat.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class SurfaceViewTemplate extends SurfaceView implements
        SurfaceHolder.Callback, Runnable {
    public volatile boolean running;
    private volatile Thread drawThread;
    public Canvas canvas;
    public final SurfaceHolder holder;
    public final Object lock = new Object();
    public abstract boolean isReadyToDraw();

    public SurfaceViewTemplate(Context context) {
        this(context, null);
    }

    public SurfaceViewTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = this.getHolder();
        holder.addCallback(this); // 添加回调
        // Putting the surface above the window with a transparent pixel format lets cleared pixels
        // show the content underneath.
        this.setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT); // 输出像素类型位透明
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder arg0) {
        running = true;
        Thread t = new Thread(this);
        drawThread = t;
        t.start();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder arg0) {
        synchronized (lock) {
            // Clears running and wakes a thread waiting in run, so it can see the flag and
            // leave the loop.
            running = false;
            lock.notify();
        }
    }

    @Override
    public final void run() {
        // The drawThread check stops an older loop once a newer surfaceCreated has replaced the
        // thread.
        while (running && Thread.currentThread() == drawThread) {
            try {
                synchronized (lock) {
                    // In this class only surfaceDestroyed notifies lock, so a subclass that
                    // becomes ready must notify lock itself to wake a waiting loop.
                    if (running && !isReadyToDraw()) {
                        lock.wait();
                    }
                }
                try {
                    canvas = holder.lockCanvas(); // 锁定Canvas
                    if (canvas != null) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        drawFrame();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Unlocking in finally posts the canvas even when drawFrame throws, so the
                    // surface is not left locked.
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas); // 解除锁定并显示在界面上
                    }
                }
                Thread.sleep(getRunTimeInterval()); // 休眠时间间隔
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void drawFrame();

    public abstract int getRunTimeInterval();


}
