/*
 * LoginActivity is driven through its views to check what LoginPresenter and the network layer do
 * with StubServer. The cases are phone checks and the code countdown, code login for a new phone
 * and for an initialised user, refusal of a wrong code, visitor login, and the agreement and
 * privacy links. The helpers type into fields and tap views, idling the main looper after each tap
 * so posted work runs. Network replies arrive on other threads, so results are awaited by polling.
 * StubServer.sentCode exposes the code the server issued, so the test can type it as a user would.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.server.StubServer;
import com.dalreno.huanmeng.ui.activity.GesturePasswordCreateActivity;
import com.dalreno.huanmeng.ui.activity.LoginActivity;
import com.dalreno.huanmeng.ui.activity.MainActivity;
import com.dalreno.huanmeng.ui.activity.WebActivity;
import com.dalreno.huanmeng.utils.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's jobs through LoginPresenter and the real network layer against the stand-in server. */
public class LoginPresenterTest extends AppTest {

    /**
     * The screen under test; each test assigns it with launch before any helper touches it.
     */
    private LoginActivity login;

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        login.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the phone, asks for a code and types the code the SMS brought. */
    private void enterPhoneAndCode(String phone) throws Exception {
        type(R.id.phone_EditText, phone);
        tap(R.id.code_TextView);
        // The code request runs off the main thread, so the code is read only once the server has
        // recorded one for this phone.
        waitFor(() -> StubServer.sentCode(phone, false) != null);
        type(R.id.code_EditText, StubServer.sentCode(phone, false));
    }

    private Intent loginAndWait() throws Exception {
        tap(R.id.login_Layout);
        // Polls with peek so the intent stays queued; nextStarted then takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    @Test
    public void getCodeChecksThePhoneThenCountsDown() throws Exception {
        login = launch(LoginActivity.class);
        tap(R.id.code_TextView);
        assertEquals("请输入手机号", lastToast());
        // Seven digits pass the empty check but fail the format check, and no code is recorded for
        // them.
        type(R.id.phone_EditText, "1380000");
        tap(R.id.code_TextView);
        assertEquals("请输入正确的手机号", lastToast());
        assertNull(StubServer.sentCode("1380000", false));

        type(R.id.phone_EditText, "13900000009");
        tap(R.id.code_TextView);
        TextView code = login.findViewById(R.id.code_TextView);
        // The first countdown text uses 59, so matching it shows the timer has started; while it
        // runs, both the button and the phone field are disabled.
        String first = login.getString(R.string.tips_mobile_code_countdown, 59);
        waitFor(() -> first.contentEquals(code.getText()));
        assertFalse(code.isEnabled());
        assertFalse(login.findViewById(R.id.phone_EditText).isEnabled());
        assertNotNull(StubServer.sentCode("13900000009", false));
    }

    @Test
    public void codeLoginOfANewPhoneSavesTheUserAndOpensGestureCreation() throws Exception {
        login = launch(LoginActivity.class);
        enterPhoneAndCode("13900000009");
        // The agreement box is still unchecked, so the login is refused with a toast before
        // anything is started.
        tap(R.id.login_Layout);
        assertEquals("请先阅读并同意用户协议与隐私政策", lastToast());

        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        Intent next = loginAndWait();
        assertEquals(GesturePasswordCreateActivity.class.getName(), next.getComponent().getClassName());
        // isCreate 1 asks for a new gesture; the new phone's user has type 0 and isinit false, and
        // a token is saved.
        assertEquals(1, next.getIntExtra("isCreate", -1));
        assertTrue(login.isFinishing());
        UserData user = UserManager.getIns().getUser();
        assertEquals("13900000009", user.getPhonenumber());
        assertEquals(0, user.getType());
        assertFalse(user.isIsinit());
        assertFalse(UserManager.getIns().getToken().isEmpty());
    }

    @Test
    public void codeLoginOfAnInitialisedUserOpensMainAndSendsThePushId() throws Exception {
        login = launch(LoginActivity.class);
        enterPhoneAndCode("13800000001");
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        Intent next = loginAndWait();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("access", -1));
        assertEquals("1", UserManager.getIns().getUser().getId());
        // The push registration id read here must reach the server under user id 1, which happens
        // after login on another thread, hence the poll.
        String regId = JPushInterface.getRegistrationID(login);
        waitFor(() -> regId.equals(StubServer.pushcode("1")));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        login = launch(LoginActivity.class);
        enterPhoneAndCode("13800000001");
        String code = StubServer.sentCode("13800000001", false);
        // Picks whichever of two fixed codes differs from the issued one, so the entry is always
        // wrong.
        type(R.id.code_EditText, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        tap(R.id.login_Layout);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertNull(nextStarted());
        // No token is saved and the screen stays open, so a failed login leaves the session empty.
        assertEquals("", UserManager.getIns().getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void visitorLoginOpensMainWithoutTheAgreement() throws Exception {
        login = launch(LoginActivity.class);
        // The visitor path needs neither the agreement box nor a phone; the saved user has type 1.
        tap(R.id.tourist_login_Layout);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("access", -1));
        assertEquals(1, UserManager.getIns().getUser().getType());
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementAndPrivacyLinksShowTheServersPages() throws Exception {
        login = launch(LoginActivity.class);
        int[] links = {R.id.tv_agreement, R.id.tv_secret};
        String[] titles = {"用户协议", "隐私政策"};
        String[] paths = {"aboutus/user_protocol", "aboutus/privacy_protocol"};
        // Each link starts WebActivity; launching it with that intent gives the URL it loads,
        // which is then fetched directly with OkHttp to confirm the page title.
        for (int i = 0; i < links.length; i++) {
            tap(links[i]);
            Intent next = nextStarted();
            assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
            WebActivity web = launch(WebActivity.class, next);
            String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals(NetWorkClient.ADMIN_URL + paths[i], url);
            String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
            assertTrue(page.contains("<title>" + titles[i] + "</title>"));
        }
    }
}
