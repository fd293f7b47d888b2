/*
 * Exercises the login screen on its own: the first-run defaults in the user preferences, the link
 * to each sub-screen, guest login against the game server and its failure toast, and each
 * platform's sign-in through the game server into the game. Tests that need the server start
 * GameServer and stop it in finally. The others run with nothing listening, which is how they
 * provoke failures.
 */
package com.ellatra.aoquwawa.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.HomeActivity;
import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.ui.main.WchatQrCodeActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.GameServer;

import static com.ellatra.aoquwawa.AppSteps.await;
import static com.ellatra.aoquwawa.AppSteps.open;
import static com.ellatra.aoquwawa.AppSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A shared singleton, but Robolectric gives each test fresh preferences, so values do not leak
     * between tests.
     */
    private final UserSaveDate saved = UserSaveDate.getSaveDate();

    private Activity login() {
        // setup runs the whole sequence from create to resume, so onCreate's defaults and any
        // automatic work have happened on return.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void firstRunSavesTheGameDefaultsAndLaterRunsKeepThem() {
        login();
        SharedPreferences settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user", Context.MODE_PRIVATE);
        // Map.of equality means exactly these seven keys and values, so a new default or a changed
        // one, such as a volume other than 5, fails here.
        assertEquals(Map.of("isUsed", true, "isMusicBg", true, "isGameBg", true, "isGameVideo", true,
                "isGameVib", false, "effectVolume", 5, "musicVolume", 5), settings.getAll());
        // A later creation must keep a value the user changed, so defaults are written on the
        // first run only.
        saved.setGameSetting("isMusicBg", false);
        login();
        assertFalse(saved.getGameSetting("isMusicBg"));
    }

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        Activity login = login();
        // Map.of has no fixed iteration order, so the four clicks come in any order, all on one
        // login screen.
        Map<Integer, Class<?>> screens = Map.of(R.id.btn_login, PhoneLoginActivity.class,
                R.id.btn_login_wchatcode, WchatQrCodeActivity.class,
                R.id.tv_register, RegisterActivity.class, R.id.tv_forgetpwd, ForgetPwdActivity.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            login.findViewById(screen.getKey()).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the screen from
            // its own click; a null here would fail inside open.
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(screen.getValue(), open(next).getClass());
        }
    }

    @Test
    public void guestLoginSavesTheServersAccountAndOpensHome() throws Exception {
        // GameServer binds MyApi.PREFIX's host and port, so start throws if anything already
        // listens there.
        GameServer server = GameServer.start();
        try {
            Activity login = login();
            // Success must finish the login screen and open HomeActivity rather than the game.
            login.findViewById(R.id.btn_youke).performClick();
            assertTrue(await(10000, login::isFinishing));
            assertEquals(HomeActivity.class.getName(), started(login));
            assertNotEquals("", saved.getDate("account"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void guestLoginWithoutTheServerToastsAFailure() throws Exception {
        // Nothing listens on the game server's port in this test, so the guest request fails.
        Activity login = login();
        login.findViewById(R.id.btn_youke).performClick();
        // await pumps the main looper, which shows the toast that ToastUtil posts; the text must
        // match the app's message exactly.
        assertTrue(await(10000, () -> "登陆失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
    }

    @Test
    public void eachPlatformLoginRegistersItsUserAndOpensTheGame() throws Exception {
        GameServer server = GameServer.start();
        try {
            // The loginType the app must save for each button; each pass builds a fresh login
            // screen, since the previous one finished.
            Map<Integer, String> loginTypes = Map.of(R.id.iv_login_qq, "1", R.id.iv_login_wchat, "0",
                    R.id.iv_login_weibo, "2");
            for (Map.Entry<Integer, String> platform : loginTypes.entrySet()) {
                Activity login = login();
                login.findViewById(platform.getKey()).performClick();
                assertTrue(await(10000, login::isFinishing));
                assertEquals(CattleGameWebActivity.class.getName(), started(login));
                assertEquals(platform.getValue(), saved.getDate("loginType"));
                assertNotEquals("", saved.getDate("account"));
                // Only the login answer carries a userid, not call2's, so this shows that both
                // calls ran.
                assertNotEquals("", saved.getDate("userid"));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void platformLoginWithoutTheServerStaysOnTheLoginScreen() throws Exception {
        Activity login = login();
        login.findViewById(R.id.iv_login_qq).performClick();
        // await returns false once two seconds pass, so this asserts that the screen stayed open
        // and saved no account.
        assertFalse(await(2000, login::isFinishing));
        assertEquals("", saved.getDate("account"));
    }
}
