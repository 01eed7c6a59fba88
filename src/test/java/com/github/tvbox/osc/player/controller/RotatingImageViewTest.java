/*
 * Robolectric tests with native graphics, so drawing yields real pixels. They check that
 * RotatingImageView clips its image to a circle centred in the view and turns it by rotationAngle.
 * They also check that it skips clipping before it has a size and that detaching ends its rotation
 * animator.
 */
package com.github.tvbox.osc.player.controller;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.tvbox.osc.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotatingImageViewTest {

    /**
     * Left half red, right half blue; FIT_XY on a 100×100 view puts image pixel (x, y) at view
     * pixel (x, y).
     */
    private static RotatingImageView redLeftBlueRight() {
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(image).drawRect(50, 0, 100, 100, blue);
        RotatingImageView view = new RotatingImageView(RuntimeEnvironment.getApplication());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(image);
        return view;
    }

    /**
     * The bitmap starts transparent, so any pixel the view leaves undrawn reads TRANSPARENT.
     */
    private static Bitmap draw(View view) {
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    @Test
    public void drawsTheImageInTheCentredCircleTurnedAboutTheCentre() {
        RotatingImageView view = redLeftBlueRight();
        view.layout(0, 0, 100, 100);
        Bitmap straight = draw(view);
        // (3,3) is about 66 px from the centre (50,50), beyond the largest circle that fits in the
        // view, which has radius 50.
        assertEquals(Color.TRANSPARENT, straight.getPixel(3, 3));
        assertEquals(Color.RED, straight.getPixel(25, 50));
        assertEquals(Color.BLUE, straight.getPixel(75, 50));

        // A 90° turn about (50,50) carries the red left half to the top and the blue right half to
        // the bottom.
        view.rotationAngle = 90f;
        Bitmap turned = draw(view);
        assertEquals(Color.RED, turned.getPixel(50, 25));
        assertEquals(Color.BLUE, turned.getPixel(50, 75));
    }

    @Test
    public void drawsUnclippedWithoutSizeAndStopsTheAnimatorOnDetach() {
        RotatingImageView view = redLeftBlueRight();
        boolean[] clipped = {false};
        // Called before layout, so width and height are 0; clipPath is overridden only to record
        // whether the view clips.
        view.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipPath(Path path) {
                clipped[0] = true;
                return super.clipPath(path);
            }
        });
        assertFalse(clipped[0]);

        // Adding the view to a live activity's content view attaches it, so removeView will call
        // onDetachedFromWindow.
        ViewGroup content = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(android.R.id.content);
        content.addView(view);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
        view.rotationAnimator = animator;
        animator.start();
        content.removeView(view);
        assertFalse(animator.isStarted());
        assertNull(view.rotationAnimator);
    }
}
