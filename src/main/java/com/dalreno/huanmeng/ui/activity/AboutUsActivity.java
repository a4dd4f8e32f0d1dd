/*
 * Shows an about page. The presenter fetches an AboutUsBean and returns it through setView, which
 * fills the website, email and company texts and keeps the bean for the two protocol links.
 * initView relies on the presenter that initPresenter created and initialised.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BaseHeaderActivity;
import com.dalreno.huanmeng.model.AboutUsBean;
import com.dalreno.huanmeng.presenter.AboutUsPresenter;
import com.dalreno.huanmeng.ui.iView.IAboutUsView;
import com.dalreno.huanmeng.widget.HeaderView;

import butterknife.BindView;
import butterknife.OnClick;

public class AboutUsActivity extends BaseHeaderActivity<AboutUsPresenter> implements IAboutUsView {


    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.officialWeb_TextView)
    TextView officialWebTextView;
    @BindView(R.id.mail_TextView)
    TextView mailTextView;
    @BindView(R.id.company_textView)
    TextView companyTextView;
    @BindView(R.id.logo_ImageView)
    ImageView logoImageView;


    private AboutUsPresenter presenter;
    /**
     * Null until setView runs; onViewClicked relies on this to ignore taps that come before the
     * data.
     */
    private AboutUsBean aboutUsBean;

    @Override
    protected void initPresenter() {
        presenter = new AboutUsPresenter(this, this);
        presenter.init();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected HeaderView getHeaderView() {
        // The title is set each time the base class asks for the header.
        headerView.setTitleLabelText("关于我们");
        return headerView;
    }

    @Override
    public void initView() {
        presenter.aboutUsInfo();
    }

    @Override
    public void setView(AboutUsBean aboutUsBean) {
        this.aboutUsBean = aboutUsBean;
        officialWebTextView.setText("官方网址：" + aboutUsBean.getWebsite());
        mailTextView.setText("公共邮箱：" + aboutUsBean.getEmail());
        companyTextView.setText(aboutUsBean.getCompany());
    }


    /**
     * Both protocol rows open WebActivity with a URL taken from the loaded bean. Before the bean
     * arrives, taps do nothing.
     */
    @OnClick({R.id.userProtocol, R.id.privacyProtocol})
    public void onViewClicked(View view) {
        if (aboutUsBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.userProtocol:
                WebActivity.startWebActivity(this, "用户协议", aboutUsBean.getUser_protocol());
                break;
            case R.id.privacyProtocol:
                WebActivity.startWebActivity(this, "隐私政策", aboutUsBean.getPrivacy_protocol());
                break;
        }

    }
}
