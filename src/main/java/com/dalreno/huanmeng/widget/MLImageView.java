/*
 * An AppCompatImageView subclass that adds no behaviour. Its two constructors only pass through to
 * the superclass, so it can be created in code or inflated from XML.
 */
package com.dalreno.huanmeng.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Class: MLImageView
 * Description: 摄像头封面图片（列表中的封面，点击播放）。
 * A plain ImageView: callers only load images into it, show/hide it and set a click listener.
 */
public class MLImageView extends AppCompatImageView {

    public MLImageView(Context context) {
        super(context);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
