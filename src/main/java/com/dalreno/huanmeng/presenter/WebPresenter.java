/*
 * Configures a WebView and loads a page into it; all the work is in the static loadPage, so other
 * presenters can reuse it without a WebPresenter.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.ui.iView.IWebView;

public class WebPresenter extends BasePresenter<IWebView> {

    public WebPresenter(Context context, IWebView iView) {
        super(context, iView);
    }

    public void initWebView(WebView webView, String url) {
        loadPage(webView, url);
    }

    /**
     * Sets the page up and loads url; links open in the same WebView, not in a browser.
     */
    public static void loadPage(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for scripted pages; wide viewport together with
        // overview mode scales the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this view instead
                // of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
