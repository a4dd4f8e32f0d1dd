/*
 * Looks up MessageFragment's tab layout, pager and more icon by id in the inflated root, stores
 * them in the fragment's fields, and forwards debounced clicks on the more icon to onViewClicked.
 * unbind undoes all of this once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dalreno.huanmeng.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
    protected T target;

    private View moreView;

    public MessageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.messageTabLayout = Utils.findRequiredViewAsType(source, R.id.message_TabLayout, "field 'messageTabLayout'", XTabLayout.class);
        target.messageViewPager = Utils.findRequiredViewAsType(source, R.id.message_ViewPager, "field 'messageViewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.more_ImageView, "field 'moreImageView' and method 'onViewClicked'");
        target.moreImageView = Utils.castView(view, R.id.more_ImageView, "field 'moreImageView'", ImageView.class);
        // Kept so that unbind can remove the click listener even after the fragment's own field
        // has been cleared.
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.messageTabLayout = null;
        target.messageViewPager = null;
        target.moreImageView = null;

        moreView.setOnClickListener(null);
        moreView = null;

        // Clearing target last is what makes a repeated unbind fail the null check above.
        this.target = null;
    }
}
