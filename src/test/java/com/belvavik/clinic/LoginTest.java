/*
 * Drives the login screen with a right and a wrong password and with phones kept from earlier
 * logins, then checks the stored user, the stored phone list and the home screen. A right login
 * leaves the user in DBManager and the phone in Shared. A refused one leaves both empty and keeps
 * the login activity open.
 */
package com.belvavik.clinic;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvavik.clinic.db.Shared;
import com.belvavik.clinic.ui.activity.LoginActivity;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.belvavik.clinic.utils.DBManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logging in stores the user and the phone, and the home screen shows that user. */
public class LoginTest extends AppTest {

    @Test
    public void rightPasswordReachesHomeAndStoresUser() {
        HomeFg home = loginAndShowHome(openLogin(), "13800000001", "123456");
        assertEquals("王医生(3)", text(home.getView(), R.id.name));
        // The stored user name has no parenthesised suffix, unlike the name shown on the home
        // screen.
        assertEquals("王医生", DBManager.getInstance().getOneUser().getUserName());
        assertEquals("13800000001", Shared.getInstance().getPhones());
    }

    @Test
    public void earlierPhonesAreOfferedNewestFirst() {
        guideSeen();
        // Phones are kept as one comma-separated string, and the first one fills the phone box.
        Shared.getInstance().setPhones("13800000002,13800000001");
        View page = top(openLogin()).getView();
        assertEquals("13800000002", text(page, R.id.phone_edit));

        click(page, R.id.more_phones);
        PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView phones = dropDown.getContentView().findViewById(R.id.other_list_view);
        assertEquals(2, phones.getAdapter().getCount());
        assertEquals("13800000001", phones.getAdapter().getItem(1));
        // Picking a row of the drop-down puts that phone in the box and closes the drop-down.
        shadowOf(phones).performItemClick(1);
        assertEquals("13800000001", text(page, R.id.phone_edit));
        assertFalse(dropDown.isShowing());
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
        // A refused login stores no user and leaves the phone list as an empty string.
        assertNull(DBManager.getInstance().getOneUser());
        assertEquals("", Shared.getInstance().getPhones());
    }
}
