/*
 * Launches the app from its launcher intent and checks the splash screen: it starts nothing at
 * first, then after one second it finishes and opens login without a saved account, or the game
 * with one.
 */
package com.ellatra.aoquwawa.ui;

import android.app.Activity;
import android.os.Looper;

import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.ellatra.aoquwawa.AppSteps.launchIntent;
import static com.ellatra.aoquwawa.AppSteps.open;
import static com.ellatra.aoquwawa.AppSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * idleFor moves Robolectric's clock, so the one-second delay passes without real waiting.
     */
    private Activity startAndWaitASecond() throws Exception {
        Activity splash = open(launchIntent());
        assertTrue(splash instanceof SplashActivity);
        assertNull(started(splash));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void opensLoginWithoutASavedAccount() throws Exception {
        // Robolectric gives each test fresh preferences, so no account is saved here.
        assertEquals(LoginActivity.class.getName(), started(startAndWaitASecond()));
    }

    @Test
    public void opensTheGameWithASavedAccount() throws Exception {
        // No server runs in this test, so only the presence of a saved account decides the next
        // screen.
        UserSaveDate.getSaveDate().setDate("account", "100000");
        assertEquals(CattleGameWebActivity.class.getName(), started(startAndWaitASecond()));
    }
}
