/*
 * Tests the app's push receiver by sending JPush's broadcasts itself. A received notification
 * posts the MsgTrueBean sticky event only when msg_status is not already true. An opened one sets
 * msg_status to false, passes the payload on, and starts MessageActivity for data.type 1 or the
 * game for anything else.
 */
package com.ellatra.aoquwawa;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ellatra.aoquwawa.message.MessageActivity;
import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.ui.my.bean.MsgTrueBean;
import com.ellatra.aoquwawa.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearStickyEvents() {
        // The default bus keeps sticky events between tests, so a flag left by an earlier test
        // would break the first null check.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Does JPush's part: its broadcast, to the receivers that the manifest registers. */
    private void push(String action, String extras) {
        // The intent's category must be one that the receiver's filter lists, here the application
        // id, or the broadcast does not reach the receiver.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action)
                .addCategory(BuildConfig.APPLICATION_ID).putExtra("cn.jpush.android.EXTRA", extras));
        // sendBroadcast only queues delivery; idling the main looper runs onReceive before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReceivedNotificationPostsTheUnreadFlagUnlessAlreadySet() {
        SPUtils.put("msg_status", "true");
        push("NOTIFICATION_RECEIVED", "{}");
        assertNull(EventBus.getDefault().getStickyEvent(MsgTrueBean.class));
        SPUtils.put("msg_status", "false");
        push("NOTIFICATION_RECEIVED", "{}");
        assertNotNull(EventBus.getDefault().getStickyEvent(MsgTrueBean.class));
    }

    /**
     * Shared checks for any opened notification, starting from an unread status; returns the
     * started intent so the caller can check its screen.
     */
    private Intent opened(String extras) {
        SPUtils.put("msg_status", "true");
        push("NOTIFICATION_OPENED", extras);
        assertEquals("false", SPUtils.get("msg_status", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(extras, next.getStringExtra("cn.jpush.android.EXTRA"));
        // Starting a screen from a receiver needs FLAG_ACTIVITY_NEW_TASK; the exact match also
        // rules out any extra flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        return next;
    }

    @Test
    public void anOpenedNotificationOpensMessagesOrTheGameByItsType() {
        assertEquals(MessageActivity.class.getName(), opened("{\"data\":{\"type\":1}}").getComponent().getClassName());
        // None of these has data.type 1, and one is text that is not JSON, which must not crash
        // the receiver and still opens the game.
        for (String extras : new String[]{"{}", "{\"data\":{\"type\":0}}", "{\"data\":{}}", "not json"}) {
            assertEquals(CattleGameWebActivity.class.getName(), opened(extras).getComponent().getClassName());
        }
    }
}
