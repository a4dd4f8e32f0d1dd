/*
 * Shows a web page in a WebView under a header title, with the URL and title passed as intent
 * extras. startWebActivity puts both extras and starts the activity. initView reads them back,
 * sets the header text and hands the WebView and URL to the presenter. onDestroy destroys the
 * WebView once the base class has finished.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BaseHeaderActivity;
import com.dalreno.huanmeng.presenter.WebPresenter;
import com.dalreno.huanmeng.ui.iView.IWebView;
import com.dalreno.huanmeng.widget.HeaderView;

public class WebActivity extends BaseHeaderActivity<WebPresenter> implements IWebView {
    /**
     * These extra keys are shared by startWebActivity and initView, so changing one without the
     * other loses the value.
     */
    private static final String WEBVIEW_DATA_URL = "WEBVIEW_DATA_URL";
    private static final String WEBVIEW_DATA_TITLE = "WEBVIEW_DATA_TITLE";
    WebView webView;
    HeaderView headerView;
    private WebPresenter presenter;
    private String webTitle;
    private String protocalUrl;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected HeaderView getHeaderView() {
        return headerView;
    }

    @Override
    protected void initPresenter() {
        presenter = new WebPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // A missing extra yields null for the URL or title.
        protocalUrl = getIntent().getStringExtra(WEBVIEW_DATA_URL);
        webTitle = getIntent().getStringExtra(WEBVIEW_DATA_TITLE);
        headerView.setTitleLabelText(webTitle);
        //初始化Webview
        presenter.initWebView(webView, protocalUrl);
    }

    public static void startWebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WEBVIEW_DATA_URL, url);
        intent.putExtra(WEBVIEW_DATA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the base class's cleanup sees a live WebView.
        webView.destroy();
    }


}
