/*
 * Runs the sign-in from launch with both HTTP servers up. After the splash's delay, the login
 * screen shows the QR image and completes the scan with nothing clicked. The user is then
 * registered and logged in, loginType 0 and the uid are saved, and the game opens.
 */
package com.ellatra.aoquwawa.ui.main;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.GameServer;
import stubs.WeixinServer;

import static com.ellatra.aoquwawa.AppSteps.await;
import static com.ellatra.aoquwawa.AppSteps.launchIntent;
import static com.ellatra.aoquwawa.AppSteps.open;
import static com.ellatra.aoquwawa.AppSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Also the app's run from its start, with every stand-in server up (see the README). */
@RunWith(RobolectricTestRunner.class)
public class WchatQrLoginTest {

    @Test
    public void fromTheStartTheScannedQrCodeLogsIntoTheGame() throws Exception {
        GameServer gameServer = GameServer.start();
        // WeixinServer.start reads the trust-store system properties, so without them it throws
        // before any screen opens.
        WeixinServer weixinServer = WeixinServer.start();
        try {
            Activity splash = open(launchIntent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Activity login = open(shadowOf(splash).getNextStartedActivity());
            // Ten real seconds for the HTTPS and game-server round trips; await pumps their
            // callbacks back through the main looper.
            assertTrue(await(10000, login::isFinishing));
            assertNotNull(((ImageView) login.findViewById(R.id.iv_login_wchatcode)).getDrawable());
            UserSaveDate saved = UserSaveDate.getSaveDate();
            assertEquals("0", saved.getDate("loginType"));
            // Starting with u shows that the unionid was saved, not the openid, which WeixinServer
            // prefixes with o.
            assertTrue(saved.getDate("weixin_uid").startsWith("u"));
            assertNotEquals("", saved.getDate("account"));
            assertEquals(CattleGameWebActivity.class.getName(), started(login));
        } finally {
            // Both servers hold fixed ports, so they must stop even after a failure, or the next
            // test cannot bind them.
            weixinServer.stop();
            gameServer.stop();
        }
    }
}
