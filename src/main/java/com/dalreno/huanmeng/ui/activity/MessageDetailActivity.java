/*
 * Shows one warning message passed in through the intent, marks it read through the presenter as
 * soon as it is displayed, and offers deletion and a jump to the related detail, each behind a
 * Tip2Dialog confirmation. The index extra picks the icon, and the message's type decides whether
 * the jump link is shown.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BaseHeaderActivity;
import com.dalreno.huanmeng.dialog.Tip2Dialog;
import com.dalreno.huanmeng.model.WarningMessageBean;
import com.dalreno.huanmeng.presenter.MessageDetailPresenter;
import com.dalreno.huanmeng.ui.iView.IMessageDetailView;
import com.dalreno.huanmeng.widget.HeaderView;

/**
 * 消息详情页面
 * <p/>
 */

public class MessageDetailActivity extends BaseHeaderActivity<MessageDetailPresenter> implements IMessageDetailView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.label_ImageView)
    ImageView labelImageView;
    @BindView(R.id.type_TextView)
    TextView typeTextView;
    @BindView(R.id.content_TextView)
    TextView contentTextView;
    @BindView(R.id.delete_TextView)
    TextView deleteTextView;
    @BindView(R.id.time_TextView)
    TextView timeTextView;
    @BindView(R.id.to_detail_tv)
    TextView toDetailTv;

    private int index;
    private WarningMessageBean warningMessageBean;

    private MessageDetailPresenter presenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initPresenter() {
        presenter = new MessageDetailPresenter(this, this);
        presenter.init();
    }

    @Override
    protected HeaderView getHeaderView() {
        // The title is set before the header is returned.
        headerView.setTitleLabelText("消息详情");
        return headerView;
    }

    @Override
    public void initView() {
        // The warningMessageBean extra must be present, because setView and readMessage
        // dereference it; index defaults to 0, which gives the warning icon.
        warningMessageBean = (WarningMessageBean) getIntent().getSerializableExtra("warningMessageBean");
        index = getIntent().getIntExtra("index", 0);
        setView(warningMessageBean);
        // The message is marked read only after its fields are on screen.
        presenter.readMessage(warningMessageBean.getId());
    }

    private void setView(WarningMessageBean bean) {
        // Index 0 shows warning_unread; any other index shows the system message icon.
        if (index == 0) {
            labelImageView.setImageResource(R.mipmap.warning_unread);
        } else {
            labelImageView.setImageResource(R.mipmap.ic_system_message);
        }
        typeTextView.setText(bean.getSn());
        contentTextView.setText(bean.getContent());
        timeTextView.setText(bean.getCreateTime());

        // Type 0 hides the link to the detail; any other type shows it.
        if (bean.getType() == 0) {
            toDetailTv.setVisibility(View.GONE);
        } else {
            toDetailTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.delete_TextView, R.id.to_detail_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_TextView:
                Tip2Dialog dialog = new Tip2Dialog(this, getWindowManager(), "你确定删除消息吗？");
                dialog.show();
                dialog.onClickListener(new Tip2Dialog.MyDialogClickListener() {
                    @Override
                    public void onDialogClick(View view, int status) {
                        // Only status 1 confirms; the activity itself is passed along with the
                        // message id.
                        if (status == 1) {
                            presenter.deleteOneMessage(MessageDetailActivity.this, warningMessageBean.getId());
                        }
                    }
                });
                break;
            case R.id.to_detail_tv:
                Tip2Dialog dialog1 = new Tip2Dialog(this, getWindowManager(), "你确定跳转吗？");
                dialog1.show();
                dialog1.onClickListener(new Tip2Dialog.MyDialogClickListener() {
                    @Override
                    public void onDialogClick(View view, int status) {
                        if (status == 1) {
                            // The whole bean is passed, not only its id.
                            presenter.getMessagePrams(warningMessageBean);
                        }
                    }
                });
                break;
        }
    }
}
