/*
 * Tests MessageDetailActivity, opened with a WarningMessageBean fetched through NetWorkClient, as
 * its list row passes it. open logs in, puts the bean and the list index in the intent, launches,
 * and drains the activity starts that launch caused. tapAndConfirm clicks a button and then the
 * sure button of the newest dialog. Server state is read back with blocking listAlertMessage and
 * listSystemMessage calls, so the checks cover the server as well as the screen.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.WarningMessageBean;
import com.dalreno.huanmeng.net.NetWorkClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The message detail screen (J16), against the stand-in server. */
public class MessageDetailActivityTest extends AppTest {

    private static List<WarningMessageBean> alerts() {
        // Blocks on the first page of 15 alerts. Callers may change the returned list, and message
        // appends to it.
        return NetWorkClient.getInstance().listAlertMessage(1, 15).toBlocking().first().getList();
    }

    /**
     * Looks through the first 15 alerts, then the first 15 system messages. An id found in neither
     * gives null, and that null then goes into the intent.
     */
    private static WarningMessageBean message(String id) {
        List<WarningMessageBean> all = alerts();
        all.addAll(NetWorkClient.getInstance().listSystemMessage(1, 15).toBlocking().first().getList());
        for (WarningMessageBean bean : all) {
            if (bean.getId().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    /** Opens the detail of a message as its list row does: the bean and the list's index. */
    private MessageDetailActivity open(String id, int index) throws Exception {
        loginAs("seed-token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("warningMessageBean", message(id)).putExtra("index", index);
        MessageDetailActivity detail = launch(MessageDetailActivity.class, intent);
        // drops what was started before the taps under test (the gesture lock may have come up)
        while (nextStarted() != null) {
        }
        return detail;
    }

    /** Taps a button of the screen and confirms the Tip2Dialog it asks with. */
    private static void tapAndConfirm(View button) throws Exception {
        button.performClick();
        final View sure = ShadowDialog.getLatestDialog().findViewById(R.id.sure_TextView);
        // Waits until the dialog's button is attached to its window before clicking it.
        waitFor(sure::isAttachedToWindow);
        sure.performClick();
    }

    private static String text(MessageDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMessageAndMarksItRead() throws Exception {
        MessageDetailActivity detail = open("r1", 0);
        assertEquals("出水COD超标", text(detail, R.id.type_TextView));
        assertEquals("环盟污水处理厂 出水COD 52.30mg/L，超过上限50mg/L", text(detail, R.id.content_TextView));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.to_detail_tv).getVisibility());
        // The read mark reaches the server asynchronously, so the server is polled until its first
        // alert reads as read. This relies on r1 being that first alert.
        waitFor(() -> alerts().get(0).isReadable());
    }

    @Test
    public void systemMessageAboutNothingHasNoDetailButton() throws Exception {
        // r5 is found among the system messages.
        MessageDetailActivity detail = open("r5", 1);
        assertEquals("系统维护通知", text(detail, R.id.type_TextView));
        assertEquals(View.GONE, detail.findViewById(R.id.to_detail_tv).getVisibility());
    }

    /** The delete asks first, then the screen closes and the list it came from reloads without the message. */
    @Test
    public void deleteRemovesTheMessageFromServerAndList() throws Exception {
        loginAs("seed-token-1");
        final MainActivity main = launch(MainActivity.class);
        // The message tab is opened first so that its list exists and can be seen reloading after
        // the delete.
        main.findViewById(R.id.message_rb).performClick();
        waitFor(() -> main.findViewById(R.id.warningMessage_RecyclerView) != null);
        final RecyclerView list = main.findViewById(R.id.warningMessage_RecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Pending replies finish first, so a later change in the count comes only from the delete.
        waitForReplies();

        final MessageDetailActivity detail = open("r2", 0);
        tapAndConfirm(detail.findViewById(R.id.delete_TextView));
        waitFor(detail::isFinishing);
        // The list going from 4 rows to 3 shows the reload, and the server is checked after it.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        for (WarningMessageBean bean : alerts()) {
            assertFalse(bean.getId().equals("r2"));
        }
        assertEquals(3, alerts().size());
    }

    @Test
    public void toDetailOpensTheParameterScreenOfItsType() throws Exception {
        MessageDetailActivity detail = open("r1", 0);
        tapAndConfirm(detail.findViewById(R.id.to_detail_tv));
        // peek waits without taking the intent; nextStarted then takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals(StateLineChartDetailActivity.class.getName(), next.getComponent().getClassName());
        // p1 is the parameter that r1's detail goes to, while r3's goes to factory f3.
        assertEquals("p1", next.getStringExtra("paramId"));
    }

    @Test
    public void toDetailOfAFactoryMessageOpensTheFactory() throws Exception {
        MessageDetailActivity detail = open("r3", 0);
        tapAndConfirm(detail.findViewById(R.id.to_detail_tv));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals(CompanyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f3", next.getStringExtra("factoryId"));
    }
}
