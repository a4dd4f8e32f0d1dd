/*
 * Shows warning messages and system messages as two pages of a ViewPager under an XTabLayout. It
 * also opens a popup from the more icon that can mark every message read or delete every message.
 * initView builds each tab together with its page fragment, so tab i and page i refer to the same
 * list. The pager's page listener and the tab layout's selection listener drive each other, which
 * keeps tab and page in step whichever one the user moves. Each popup action asks for confirmation
 * in a dialog before the presenter is called.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidkun.xtablayout.XTabLayout;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.MyViewPagerAdapter;
import com.dalreno.huanmeng.base.BaseFragment;
import com.dalreno.huanmeng.dialog.GeneralPopupwindow;
import com.dalreno.huanmeng.dialog.Tip2Dialog;
import com.dalreno.huanmeng.presenter.MessageFPresenter;
import com.dalreno.huanmeng.ui.iView.IFMessageView;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment<MessageFPresenter> implements IFMessageView, ViewPager.OnPageChangeListener,XTabLayout.OnTabSelectedListener {

    /**
     * Package-private so that MessageFragment_ViewBinding, in the same package, can assign these
     * three views directly.
     */
    XTabLayout messageTabLayout;
    ViewPager messageViewPager;
    ImageView moreImageView;
    private MessageFPresenter presenter;
    private MyViewPagerAdapter viewPagerAdapter;
    private List<Fragment> fragments;
    /**
     * Holds the popup most recently built by onViewClicked; the dialog callbacks dismiss whichever
     * popup this field refers to when they run.
     */
    private GeneralPopupwindow popupWindow;

    public MessageFragment() {
        // Required empty public constructor
    }

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPrersenter() {
        presenter = new MessageFPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        messageTabLayout.setOnTabSelectedListener(this);
        // Removes any existing tabs so the tab count matches the two fragments added below,
        // because onPageSelected looks tabs up by page position.
        messageTabLayout.removeAllTabs();

        fragments = new ArrayList<>();

        // Tab 0 and page 0 are the warning list, and tab 1 and page 1 are the system list, so each
        // addTab must stay paired with its fragments.add.
        XTabLayout.Tab aTab = messageTabLayout.newTab();
        aTab.setText("报警消息");
        messageTabLayout.addTab(aTab);
        fragments.add(WarningMessageFragment.newInstance());

        XTabLayout.Tab bTab = messageTabLayout.newTab();
        bTab.setText("系统消息");
        messageTabLayout.addTab(bTab);
        fragments.add(SystemMessageFragment.newInstance());

        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        messageViewPager.setAdapter(viewPagerAdapter);
        //设置页面切换监听
        messageViewPager.addOnPageChangeListener(this);

        //默认显示
        messageViewPager.setCurrentItem(1);
        // Going to page 1 first makes the move to page 0 a real page change, so onPageSelected(0)
        // fires through the listener just added and selects tab 0. ViewPager reports a selection
        // only when the item differs, so setCurrentItem(0) alone on a fresh pager would report
        // nothing.
        messageViewPager.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Relies on the tabs added in initView matching the pages one to one, position for
        // position.
        XTabLayout.Tab tab = messageTabLayout.getTabAt(position);
        // If this selection reaches onTabSelected, the pager is asked for the page it is already
        // on, which ViewPager does not report as a new selection.
        tab.select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // Moves the pager to the tab's index, using the same order in which initView added tabs
        // and fragments.
        messageViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message;
    }

    /**
     * Runs when the more icon is clicked. Each click builds a new popup anchored at the top right
     * with zero offsets, replaces the field with it, and then wires the popup's two items.
     */
    public void onViewClicked() {
        popupWindow = new GeneralPopupwindow.Builder(getActivity(), getActivity())
                .setContentViewId(R.layout.more_message_view)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .builder()
                .showAtLocation(R.layout.fragment_message, Gravity.RIGHT | Gravity.TOP, 0, 0);

        View readTextView = popupWindow.getItemView(R.id.read_TextView);
        readTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //全部已读
                Tip2Dialog tip2Dialog = new Tip2Dialog(getActivity(), getActivity().getWindowManager(), "你确定全部消息设为已读吗？");
                tip2Dialog.show();

                tip2Dialog.onClickListener(new Tip2Dialog.MyDialogClickListener() {
                    @Override
                    public void onDialogClick(View dialogView, int which) {
                        // Only which == 1 marks everything read and closes the popup; any other
                        // value leaves both the messages and the popup as they are.
                        switch (which) {
                            case 1:
                                presenter.readAllMessage();
                                popupWindow.dismiss();
                                break;
                        }

                    }
                });

            }
        });

        View deleteTextView = popupWindow.getItemView(R.id.delete_TextView);
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //全部删除
                Tip2Dialog tip2Dialog = new Tip2Dialog(getActivity(), getActivity().getWindowManager(), "你确定删除全部消息吗？");
                tip2Dialog.show();

                tip2Dialog.onClickListener(new Tip2Dialog.MyDialogClickListener() {
                    @Override
                    public void onDialogClick(View dialogView, int which) {
                        // Same rule as the read-all dialog: only which == 1 deletes all messages
                        // and closes the popup.
                        switch (which) {
                            case 1:
                                presenter.deleteAllMessage();
                                popupWindow.dismiss();
                                break;
                        }

                    }
                });
            }
        });
    }
}
