/*
 * Builds a title bar in code as four children of a RelativeLayout: a back image on the left, a
 * centred single-line title, and on the right a horizontal LinearLayout holding a text label
 * followed by an image. The three clickable children all forward to one OnHeaderClickListener.
 * Each click reads that field when it happens, so the listener may be set at any time. The back
 * arrow is a small drawable that strokes a chevron scaled to its bounds. After construction, the
 * setters change only text, visibility and the right label colour.
 */
package com.dalreno.huanmeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.huanmeng.R;

/**
 * Class: HeaderView
 * Description: 标题栏。左边返回箭头，中间标题，右边文字和图片，蓝底白字。
 * The bar is built in code and has no custom XML attributes. It is 48dp high unless the layout
 * gives it a height, and keeps a background set in the layout.
 */
public class HeaderView extends RelativeLayout {

    /**
     * Created once in initView and used by the setters; they are never replaced.
     */
    private ImageView leftImageView;
    private TextView titleTextView;
    private TextView rightTextView;
    private ImageView rightImageView;
    /**
     * Read on each click, so clicks do nothing while it is null.
     */
    private OnHeaderClickListener onHeaderClickListener;

    public HeaderView(Context context) {
        // Passes null attributes so that both constructors share initView.
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Checked first because super has already applied any background from the layout
        // attributes, and that background must not be replaced.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_349BD7));
        }
        // A minimum rather than a fixed height, so a taller height from the layout still applies.
        setMinimumHeight(dp(48));
        int white = ContextCompat.getColor(context, R.color.color_white);

        // 返回
        leftImageView = new ImageView(context);
        // A 24dp arrow with a 2dp stroke, centred by ScaleType.CENTER in a 48dp touch target.
        leftImageView.setImageDrawable(new BackArrowDrawable(white, dp(24), dp(2)));
        leftImageView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams leftParams = new LayoutParams(dp(48), dp(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImageView, leftParams);
        leftImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeaderClickListener != null) {
                    onHeaderClickListener.onLeftImageClicked();
                }
            }
        });

        // 标题
        titleTextView = new TextView(context);
        titleTextView.setTextColor(white);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The 64dp side margins keep a long title clear of the 48dp back button; a title too wide
        // for the remaining space is cut with an ellipsis at its end.
        titleParams.leftMargin = dp(64);
        titleParams.rightMargin = dp(64);
        addView(titleTextView, titleParams);

        // 右边：文字 + 图片
        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right group hugs the right edge, and its width follows the label text plus the image
        // when that is shown.
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);

        rightTextView = new TextView(context);
        rightTextView.setTextColor(white);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setSingleLine(true);
        rightTextView.setGravity(Gravity.CENTER);
        // The 12dp side padding widens the label's touch area, and its 48dp height matches the
        // other touch targets.
        rightTextView.setPadding(dp(12), 0, dp(12), 0);
        rightLayout.addView(rightTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeaderClickListener != null) {
                    onHeaderClickListener.onRightTextClicked();
                }
            }
        });

        // no screen gives the right image a picture, so it stays hidden
        rightImageView = new ImageView(context);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER);
        // GONE, so it takes no width in rightLayout.
        rightImageView.setVisibility(GONE);
        rightLayout.addView(rightImageView, new LinearLayout.LayoutParams(dp(48), dp(48)));
        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeaderClickListener != null) {
                    onHeaderClickListener.onRightImageClicked();
                }
            }
        });
    }

    public void setTitleLabelText(String text) {
        titleTextView.setText(text);
    }

    public void setLeftImageViewVisible(boolean visible) {
        leftImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightLabelText(String text) {
        rightTextView.setText(text);
    }

    /**
     * @param colorRes a colour resource id, e.g. R.color.color_white
     */
    public void setRightLabelColor(int colorRes) {
        // colorRes must be a resource id, not a colour value; an id that does not exist makes
        // getColor throw Resources.NotFoundException.
        rightTextView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    private int dp(float value) {
        // Truncates toward zero. For example, at density 2.625, 48dp gives 126 and 2dp gives 5
        // (from 5.25).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnHeaderClickListener {
        void onLeftImageClicked();

        void onRightTextClicked();

        void onRightImageClicked();
    }

    /**
     * 返回箭头 "<"，画在代码里，不需要图片。
     */
    private static class BackArrowDrawable extends Drawable {

        /**
         * Stroke style with round caps and joins, so the chevron's ends and tip are rounded.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int size;

        BackArrowDrawable(int color, int size, int strokeWidth) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            // Drawn relative to the bounds rather than to size, so the arrow scales with whatever
            // bounds the ImageView gives it.
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            // The path is reused across draws and must be reset, or old segments would be drawn
            // again.
            path.reset();
            // Three points form the chevron. For example, in 24x24 bounds at the origin it runs
            // from (15.6, 4.8) to (7.2, 12) to (15.6, 19.2).
            path.moveTo(b.left + w * 0.65f, b.top + h * 0.2f);
            path.lineTo(b.left + w * 0.3f, b.top + h * 0.5f);
            path.lineTo(b.left + w * 0.65f, b.top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // The intrinsic size lets ScaleType.CENTER give the drawable size x size bounds
            // instead of the view's full area.
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            // invalidateSelf asks the host view to redraw with the new paint state.
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent because only the stroke is painted and the rest stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
