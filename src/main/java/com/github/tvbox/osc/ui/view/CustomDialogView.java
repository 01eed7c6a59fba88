/*
 * Builds, all in code, a panel that holds a scroll view with one centred square image, which Glide
 * loads from the constant address returned by getUrl. The constructor first sets up this layout's
 * shape drawable builder. It then pads the scroll view and sizes the ImageView from the vs_420
 * dimension. Last, it nests image, row and scroll view inside one another. Every instance loads
 * the same address.
 */
package com.github.tvbox.osc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.f0_2;
import com.blankj.utilcode.util.v_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.tvbox.osc.util.ImageUrlUtils;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.huawei.himovceie.R;

import kotlin.text.r_2;

import me.jessyan.autosize.utils.AutoSizeUtils;

import n0.b0_2;

public class CustomDialogView extends ShapeFrameLayout {

    public CustomDialogView(@NonNull Context context) {
        this(context, null);
    }

    private static String getUrl() {
       return "https://cdn.example/images/logo.jpg";
    }

    public CustomDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundResource(R.drawable.shape_dialog_bg_main);
        q2.b shapeBuilder = getShapeDrawableBuilder();
        shapeBuilder.e = Color.parseColor("#ffffffff");
        shapeBuilder.o = null;
        // The same value, computed once from v_2.a(12), goes into all four builder fields; b() is
        // called only after every field has been set.
        float radius = v_2.a(12);
        shapeBuilder.k = radius;
        shapeBuilder.l = radius;
        shapeBuilder.m = radius;
        shapeBuilder.n = radius;
        shapeBuilder.b();
        // Padding comes from dimension resources: vs_30 on the left and right, vs_10 on the top
        // and bottom.
        scrollView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.vs_30), context.getResources().getDimensionPixelSize(R.dimen.vs_10), context.getResources().getDimensionPixelSize(R.dimen.vs_30), context.getResources().getDimensionPixelSize(R.dimen.vs_10));
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(context);
        // The row wraps its content and centres its children, so the image sits in the middle of
        // the row.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        ImageView qr_image_view = new ImageView(context);
        // Width and height both come from vs_420, so the image is square.
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.vs_420), context.getResources().getDimensionPixelSize(R.dimen.vs_420));
        ll_params.gravity = Gravity.CENTER;
        qr_image_view.setLayoutParams(ll_params);
        String url = getUrl();
        if (url != null) {
           url = r_2.K0(url).toString();
        }
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(qr_image_view)
             .l(ImageUrlUtils.buildImageModel(url))
             .i())
             .e())
             .o(new b0_2(AutoSizeUtils.mm2px(f0_2.a(), 12)), true))
             .into(qr_image_view);
        // The order of nesting is image into row, row into scroll view, scroll view into this
        // layout. A ScrollView accepts only one direct child, so the row wraps the image.
        linearLayout.addView(qr_image_view);
        scrollView.addView(linearLayout);
        this.addView(scrollView);
    }

}
