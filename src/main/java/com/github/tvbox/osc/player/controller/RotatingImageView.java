/*
 * Draws the image cropped to a centred circle and turned by rotationAngle degrees about the view's
 * centre. It also cancels and drops any rotation animator when the view leaves its window. onDraw
 * reads rotationAngle on every pass and rebuilds the circle in the reused clipPath and clipBounds,
 * so a changed angle shows on the next redraw.
 */
package com.github.tvbox.osc.player.controller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RotatingImageView extends AppCompatImageView {

    public static final int DEFAULT_STYLE = 0;

    public RotatingImageView(@NonNull Context context) {
        this(context, null);
    }

    public RotatingImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatingImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public float rotationAngle = 0f;
    /**
     * Cancelled and set to null in onDetachedFromWindow, so no animator outlives the view's
     * attachment.
     */
    public ValueAnimator rotationAnimator;

    /**
     * 准备用于裁剪的路径对象。
     */
    public final Path clipPath = new Path();
    public final RectF clipBounds = new RectF();

    @Override
    public final void onDetachedFromWindow() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A view with no size yet is drawn normally, without clipping or rotation.
        boolean needTransform = width > 0 && height > 0;
        if (!needTransform) {
            super.onDraw(canvas);
            return;
        }
        // The circle uses the shorter side, centred on the longer one: for 200x100 the diameter is
        // 100, left is 50 and top is 0, which gives bounds 50,0 to 150,100.
        int diameter = Math.min(width, height);
        float left = (width - diameter) / 2f;
        float top = (height - diameter) / 2f;
        // The path is reused on every draw, so it must be cleared first; otherwise a new oval
        // would be added to the old ones each frame.
        this.clipPath.reset();
        this.clipBounds.set(left, top, left + diameter, top + diameter);
        this.clipPath.addOval(this.clipBounds, Path.Direction.CCW);
        canvas.save(); //记录Canvas当前状态
        canvas.clipPath(this.clipPath);
        canvas.rotate(rotationAngle, width / 2f, height / 2f);
        super.onDraw(canvas);
        // Restoring removes the clip and rotation, so anything drawn on this canvas after onDraw
        // is not affected.
        canvas.restore();
    }

}
