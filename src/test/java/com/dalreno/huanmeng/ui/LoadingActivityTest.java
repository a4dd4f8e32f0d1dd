package com.dalreno.huanmeng.ui;

import com.dalreno.huanmeng.AppTest;
import com.dalreno.huanmeng.ui.activity.LoadingActivity;
import com.dalreno.huanmeng.ui.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoadingActivityTest extends AppTest {

    @Test
    public void withNoSavedLoginOpensLogin() {
        LoadingActivity activity = launch(LoadingActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
