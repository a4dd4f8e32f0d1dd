// Stand-in for SmartRefreshLayout 1.x's header.ClassicsHeader: the classic text header, a title line
// ("下拉刷新" / "释放立即刷新" / "正在刷新...") and, once setTimeFormat is given, a line with the
// last update time formatted by that DateFormat.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;
import java.util.Date;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private TextView mTitleText;
    private TextView mLastUpdateText;
    private DateFormat mTimeFormat;
    // The content under the header was loaded when the header was built; each finished refresh
    // moves this on.
    private Date mLastTime = new Date();

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    /**
     * Builds only the two text lines; the library's ClassicsHeader also shows an arrow icon and a
     * progress icon beside them.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setTextColor(0xFF666666);
        mTitleText.setText("下拉刷新");
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLastUpdateText.setTextColor(0xFF7C7C7C);
        mLastUpdateText.setVisibility(GONE);
        addView(mLastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the last update time under the title, formatted with this format.
     */
    public ClassicsHeader setTimeFormat(DateFormat format) {
        mTimeFormat = format;
        updateTimeText();
        return this;
    }

    private void updateTimeText() {
        if (mTimeFormat == null) {
            mLastUpdateText.setVisibility(GONE);
            return;
        }
        mLastUpdateText.setText(mTimeFormat.format(mLastTime));
        mLastUpdateText.setVisibility(VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
            mLastUpdateText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case STATE_PULL_DOWN_TO_REFRESH:
                mTitleText.setText("下拉刷新");
                break;
            case STATE_RELEASE_TO_REFRESH:
                mTitleText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mTitleText.setText("正在刷新...");
                break;
            case STATE_REFRESH_FINISH:
                mTitleText.setText("刷新完成");
                mLastTime = new Date();
                updateTimeText();
                break;
        }
    }
}
