/*
 * AboutUsActivity must fill its company fields from the server, and its protocol rows must start
 * WebActivity with a URL under NetWorkClient.ADMIN_URL and a title. When the info request has
 * failed, the rows must start nothing. The first test reads both started intents, then launches
 * WebActivity with the user-protocol one to check the header title and the loaded URL.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** About us (AboutUsActivity) and the protocol pages it opens in WebActivity, against the stand-in server. */
public class AboutUsActivityTest extends AppTest {

    @Test
    public void showsCompanyAndOpensProtocols() throws Exception {
        loginAs("seed-token-1");
        AboutUsActivity activity = launch(AboutUsActivity.class);
        TextView company = activity.findViewById(R.id.company_textView);
        // The company name is filled by a reply from another thread, so the test polls until the
        // field is not empty.
        waitFor(() -> company.length() > 0);
        assertEquals("环盟环境科技有限公司", company.getText().toString());
        assertEquals("官方网址：www.example.com", text(activity, R.id.officialWeb_TextView));
        assertEquals("公共邮箱：service@example.com", text(activity, R.id.mail_TextView));

        activity.findViewById(R.id.userProtocol).performClick();
        ShadowLooper.idleMainLooper();
        Intent user = nextStarted();
        activity.findViewById(R.id.privacyProtocol).performClick();
        ShadowLooper.idleMainLooper();
        Intent privacy = nextStarted();
        assertEquals(NetWorkClient.ADMIN_URL + "aboutus/privacy_protocol", privacy.getStringExtra("WEBVIEW_DATA_URL"));
        assertEquals("隐私政策", privacy.getStringExtra("WEBVIEW_DATA_TITLE"));

        WebActivity web = launch(WebActivity.class, user);
        // The header's second child holds the title text.
        assertEquals("用户协议", ((TextView) ((android.view.ViewGroup) web.findViewById(R.id.header_view)).getChildAt(1)).getText().toString());
        assertEquals(NetWorkClient.ADMIN_URL + "aboutus/user_protocol", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void protocolTapWhenTheInfoFailedToLoadOpensNothing() throws Exception {
        loginAs("seed-token-1");
        MyApplication.getInstance().front = true;
        // Stopping StubServer before launch makes the info request fail; waitForReplies then lets
        // that failure be handled before the tap.
        StubServer.stop();
        AboutUsActivity activity = launch(AboutUsActivity.class);
        waitForReplies();
        activity.findViewById(R.id.userProtocol).performClick();
        ShadowLooper.idleMainLooper();
        // No intent is queued, so a row tapped after the info failed opens no page.
        assertNull(nextStarted());
    }

    private static String text(AboutUsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
