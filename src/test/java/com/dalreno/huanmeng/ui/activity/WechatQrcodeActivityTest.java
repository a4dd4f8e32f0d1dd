/*
 * Checks the WeChat binding screen for a bound and an unbound user. The bound case waits for the
 * QR image and description and checks that the web view was pointed at the user's binding page. It
 * then unbinds through the confirmation dialog and checks that both the local user and the server
 * profile have lost the WeChat fields. findText locates header labels by their text.
 */
package com.dalreno.huanmeng.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.utils.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** WeChat binding screen (WechatQrcodeActivity + WechatQrcodePresenter) against the stand-in server. */
public class WechatQrcodeActivityTest extends AppTest {

    @Test
    public void showsQrCodeAndBindingPageThenUnbinds() throws Exception {
        UserData user = loginAs("seed-token-1");
        WechatQrcodeActivity activity = launch(WechatQrcodeActivity.class);
        ImageView qrcode = activity.findViewById(R.id.qrcode_iv);
        TextView desc = activity.findViewById(R.id.desc_tv);
        // The description and the QR image both arrive asynchronously, so the test waits for both.
        waitFor(() -> desc.length() > 0 && qrcode.getDrawable() != null);
        assertEquals("使用微信扫描二维码关注公众号，绑定后可在微信接收报警消息", desc.getText().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("http://" + NetWorkClient.IP + "/web/wechat?userId=" + user.getId(), shadowOf(webView).getLastLoadedUrl());

        // The unbind label is found by its text and kept, so it can later be checked for being
        // blanked.
        TextView unbind = findText(activity.findViewById(R.id.header_view), "解绑");
        unbind.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你确定解除绑定吗？", ((TextView) dialog.findViewById(R.id.title_TextView)).getText().toString());
        dialog.findViewById(R.id.sure_TextView).performClick();
        // Waits for both the toast and the cleared local openId before asking the server for the
        // profile.
        waitFor(() -> "解绑成功".equals(lastToast()) && UserManager.getIns().getUser().getGzOpenId() == null);

        assertEquals("", unbind.getText().toString());
        UserData onServer = NetWorkClient.getInstance().getProfile().toBlocking().first().getObject();
        assertNull(onServer.getGzOpenId());
        assertNull(onServer.getGzNickname());
    }

    @Test
    public void unboundUserIsNotOfferedUnbinding() throws Exception {
        loginAs("seed-token-2");
        WechatQrcodeActivity activity = launch(WechatQrcodeActivity.class);
        assertNull(findText(activity.findViewById(R.id.header_view), "解绑"));
        // Calling the handler directly checks that the screen itself offers no unbinding, not only
        // that the label is absent.
        activity.onRightTextClicked();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Depth-first, testing a view before its children, so the first match in layout order wins;
     * null when nothing matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
