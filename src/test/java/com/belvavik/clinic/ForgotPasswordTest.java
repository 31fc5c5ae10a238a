/*
 * Walks the forgot-password screens of the login activity, checks that the code the server logged
 * is the one it accepts, and checks that a new code can be requested once the countdown ends. The
 * server's request log serves both as the source of the sent code and as proof of each check.
 */
package com.belvavik.clinic;

import android.view.View;

import com.belvavik.clinic.ui.activity.LoginActivity;
import com.belvavik.clinic.ui.fragment.main.ForgetCodeFg;
import com.belvavik.clinic.ui.fragment.main.ForgetPhoneFg;
import com.belvavik.clinic.ui.fragment.main.ForgetPwdFg;
import com.belvavik.clinic.ui.fragment.main.LoginFg;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A password is reset with the code the server sent, and only with that code. */
public class ForgotPasswordTest extends AppTest {
    private static final String PHONE = "13800000002";

    /** From the login screen to the code screen, which asks the server for a code. */
    private ForgetCodeFg requestCode(LoginActivity login) {
        // Starts from whatever screen the login activity shows on top. It asks for a code for the
        // nurse's phone and waits until the server has logged the SMS.
        click(top(login).getView(), R.id.forget_pwd);
        View phonePage = waitForTop(login, ForgetPhoneFg.class).getView();
        type(phonePage, R.id.phone_edit, PHONE);
        click(phonePage, R.id.send_code);
        ForgetCodeFg codePage = waitForTop(login, ForgetCodeFg.class);
        waitFor("code sent", () -> server.state().log().stream().anyMatch(l -> l.startsWith("SMS code for " + PHONE)));
        return codePage;
    }

    @Test
    public void serverCodeSetsNewPassword() {
        LoginActivity login = openLogin();
        View codePage = requestCode(login).getView();
        // Takes the last code logged for the phone: the text after the last ": " of its log line.
        String sent = server.state().log().stream().filter(l -> l.startsWith("SMS code for " + PHONE))
                .reduce((a, b) -> b).get().replaceAll(".*: ", "");
        type(codePage, R.id.code_edit, sent);
        click(codePage, R.id.next_btn);

        View pwdPage = waitForTop(login, ForgetPwdFg.class).getView();
        type(pwdPage, R.id.password_edit, "new-pass");
        type(pwdPage, R.id.password_again_edit, "new-pass");
        click(pwdPage, R.id.commit_btn);
        waitForTop(login, LoginFg.class);

        // Logging in with the new password reaching home proves the reset was saved.
        loginAndShowHome(login, PHONE, "new-pass");
        assertEquals("李护士", text(top(main.get()).getView(), R.id.name));
    }

    @Test
    public void theCodeIsSentAgainOnceTheCountdownEnds() {
        TestScheduler clock = new TestScheduler();
        // Routes computation scheduling to the test clock, so the countdown only moves when the
        // clock is advanced. The reset in finally keeps the clock from leaking into other tests.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            View codePage = requestCode(openLogin()).getView();
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            // After sixty seconds the countdown has ended and the resend text appears. Clicking it
            // logs a second SMS for the same phone.
            waitFor("resend offered", () -> "重新发送".equals(text(codePage, R.id.send_code_tv)));
            click(codePage, R.id.send_code_tv);
            waitFor("code sent again", () -> server.state().log().stream().filter(l -> l.startsWith("SMS code for " + PHONE)).count() == 2);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = openLogin();
        View codePage = requestCode(login).getView();
        type(codePage, R.id.code_edit, "abc");
        click(codePage, R.id.next_btn);
        // Waits for the check call to be logged, then lets the UI settle. The code screen must
        // still be on top, and the server must have answered 1.
        waitFor("code checked", () -> server.state().log().stream().anyMatch(l -> l.startsWith("Home/CheckPhone")));
        settle();
        assertTrue(top(login) instanceof ForgetCodeFg);
        assertTrue(server.state().log().stream().anyMatch(l -> l.startsWith("Home/CheckPhone") && l.endsWith("-> 1")));
    }
}
