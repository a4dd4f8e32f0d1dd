/*
 * Animates a trailing run of zero to three dots after a fixed base text by reposting one Runnable
 * on the view's handler. updateAnimation is the only place that starts or stops the loop; attach,
 * detach and visibility changes all call it. The running flag keeps the Runnable from being posted
 * twice.
 */
package com.dalreno.huanmeng.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Class: LoadingTextView
 * Description: 加载提示文字，后面的点循环变化（加载中. / 加载中.. / 加载中...）。
 * The text from the layout is used when there is one, otherwise "加载中". The dots move only while
 * the view is attached and shown.
 */
public class LoadingTextView extends AppCompatTextView {

    private static final long DOT_INTERVAL = 500;
    private static final int MAX_DOTS = 3;

    /**
     * Captured once in the constructor; a later setText is overwritten by the next tick.
     */
    private String baseText;
    private int dotCount;
    private boolean running;

    private final Runnable dotRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts 1, 2, 3, 0: with MAX_DOTS at 3 the modulus is 4, so after three dots the text
            // returns to the bare base text.
            dotCount = (dotCount + 1) % (MAX_DOTS + 1);
            showDots();
            // Reposting itself keeps the loop going until removeCallbacks in updateAnimation stops
            // it.
            postDelayed(this, DOT_INTERVAL);
        }
    };

    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getText is read after super has applied the layout's text.
        baseText = TextUtils.isEmpty(getText()) ? "加载中" : getText().toString();
        showDots();
    }

    private void showDots() {
        StringBuilder builder = new StringBuilder(baseText);
        for (int i = 0; i < dotCount; i++) {
            builder.append('.');
        }
        setText(builder.toString());
    }

    private void updateAnimation() {
        // may run from the super constructor, before the fields are set
        if (dotRunnable == null) {
            return;
        }
        // isShown also checks the ancestors, so hiding a parent stops the dots too; a null window
        // token means the view is detached.
        boolean shouldRun = getWindowToken() != null && isShown();
        if (shouldRun && !running) {
            running = true;
            postDelayed(dotRunnable, DOT_INTERVAL);
        } else if (!shouldRun && running) {
            running = false;
            // On restart the count continues from where it stopped rather than starting again at
            // zero.
            removeCallbacks(dotRunnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAnimation();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }
}
