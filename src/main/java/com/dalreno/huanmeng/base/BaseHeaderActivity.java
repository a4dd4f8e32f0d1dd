/*
 * Adds a title bar to BaseActivity: after the base onCreate has set the layout and bound views, it
 * asks the subclass for a HeaderView and routes its left-image, right-text and right-image clicks
 * to overridable hooks. A null header skips the wiring; by default the left image finishes the
 * screen and the right-side clicks do nothing.
 */
package com.dalreno.huanmeng.base;

import android.os.Bundle;

import com.dalreno.huanmeng.widget.HeaderView;

public abstract class BaseHeaderActivity<T extends BasePresenter> extends BaseActivity {
    private HeaderView mHeaderView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeaderView();
    }

    /**
     * 初始化标题栏
     */
    protected void initHeaderView() {
        mHeaderView = getHeaderView();
        if (mHeaderView == null) {
            return;
        }
        mHeaderView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onLeftImageClicked() {
                BaseHeaderActivity.this.onLeftImageClicked();
            }

            @Override
            public void onRightTextClicked() {
                BaseHeaderActivity.this.onRightTextClicked();
            }

            @Override
            public void onRightImageClicked() {
                BaseHeaderActivity.this.onRightImageClicked();
            }
        });
    }

    /**
     * 创建HeaderView
     */
    protected abstract HeaderView getHeaderView();

    protected void onRightTextClicked(){};

    protected void onLeftImageClicked(){
        finish();
    };

    protected void onRightImageClicked(){};
}
