/*
 * Holds the animation state of one prize bitmap for PrizeCover. drawAscending moves it from near
 * the bottom centre toward a random target in the upper half while it grows and fades in.
 * drawToEnd then moves it from that target toward the end point while it shrinks and fades out.
 * Each phase spreads its movement over 45 steps, one per draw call.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class PrizeParticle {

    private Bitmap bitmap;

    private float alpha = 0;

    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    /**
     * Step count per phase; position and scale deltas are the distance divided by 45.
     */
    private double frameCount = 45;

    private double stepX;
    private double stepY;
    private double endStepX;
    private double endStepY;
    private double scaleStep;
    /**
     * Rises by 10 per rising frame, from 6 up to 246, then stops at 256. Falls by 5 per ending
     * frame until it reaches 0.
     */
    private int alphaValue = 6;

    private long startTime;

    private float x;
    private float y;
    private double targetX;
    private double targetY;

    /**
     * Starts at half the width (integer division) and 150 px above the bottom. targetX is random
     * in [0, width minus bitmap width). targetY lies between 50 dp and half the height minus half
     * the bitmap height. For a 1080x1920 view, a 150 px bitmap and 50 dp equal to 150 px, the
     * start is (540, 1770) and targetY falls in [150, 885). A target at y 500 gives stepY = (500 -
     * 1770) / 45, about -28.2.
     */
    public PrizeParticle(Bitmap bitmap, int viewWidth, int viewHeight) {
        this.bitmap = bitmap;
        x = viewWidth / 2;
        y = viewHeight - 150;
        targetX = (Math.random() * (viewWidth - this.bitmap.getWidth()));
        targetY = ScreenUtil.dip2px(50) + Math.random() * ((viewHeight / 2 - this.bitmap.getHeight() / 2) - ScreenUtil.dip2px(50));
        stepX = (targetX - x) / frameCount;
        stepY = (targetY - y) / frameCount;
        scaleStep = 1 / frameCount;
        startTime = System.currentTimeMillis();
    }

    public void drawAscending(Canvas canvas) {
        matrix.reset();
        // x advances only while the target lies ahead in the step's direction; y moves only while
        // the particle is still below the target.
        if (stepX > 0 && targetX > x || stepX < 0 && targetX < x) {
            x += stepX;
        }
        if (targetY < y) {
            y += stepY;
        }

        // Translating before scaling makes the bitmap grow from its top-left corner at (x, y).
        matrix.preTranslate(x, y);
        //scale
        if (alpha < 1) {
            // Scale grows by 1/45 per frame and is clamped at 1.
            alpha += scaleStep;
            if (alpha > 1) {
                alpha = 1;
            }
            matrix.preScale(alpha, alpha);
        }
        //alpha
        if (alphaValue < 256) {
            paint.setAlpha(alphaValue);
            alphaValue += 10;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    public void drawToEnd(Canvas canvas, int endX, int endY) {
        // End steps are worked out on the first call from the target point; each later call reuses
        // them and moves targetX and targetY until the end point is passed.
        if (endStepX == 0) {
            endStepX = (endX - targetX) / frameCount;
            endStepY = (endY - targetY) / frameCount;
        }
        matrix.reset();
        if (endStepX > 0 && endX > targetX || endStepX < 0 && endX < targetX) {
            targetX += endStepX;
        }
        if (endStepY > 0 && endY > targetY || endStepY < 0 && endY < targetY) {
            targetY += endStepY;
        }
        matrix.preTranslate((float) targetX, (float) targetY);
        //scale
        if (alpha > 0) {
            // Scale shrinks by 1/45 per frame and is clamped at 0.
            alpha -= scaleStep;
            if (alpha < 0) {
                alpha = 0;
            }
        }
        matrix.preScale(alpha, alpha);

        //alpha
        if (alphaValue > 0) {
            alphaValue -= 5;
            if (alphaValue < 0) {
                alphaValue = 0;
            }
            paint.setAlpha(alphaValue);
        }
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    public long getStartTime() {
        return startTime;
    }
}
