package com.belvavik.clinic;

import android.view.View;

import com.belvavik.clinic.db.Shared;
import com.belvavik.clinic.ui.activity.LoginActivity;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.belvavik.clinic.utils.DBManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** J02: logging in stores the user and the phone, and the home screen shows that user. */
public class LoginTest extends AppTest {

    @Test
    public void rightPasswordReachesHomeAndStoresUser() {
        HomeFg home = loginAndShowHome(openLogin(), "13800000001", "123456");
        assertEquals("王医生(3)", text(home.getView(), R.id.name));
        assertEquals("王医生", DBManager.getInstance().getOneUser().getUserName());
        assertEquals("13800000001", Shared.getInstance().getPhones());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() {
        LoginActivity login = openLogin();
        View page = top(login).getView();
        type(page, R.id.phone_edit, "13800000001");
        type(page, R.id.password_edit, "654321");
        click(page, R.id.login_btn);
        waitFor("refusal shown", () -> "用户名或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertNull(DBManager.getInstance().getOneUser());
        assertEquals("", Shared.getInstance().getPhones());
    }
}
