/*
 * Logs in, renames the logged-in user in the fake server's state, then hands the push service a
 * transmitted message whose payload is {"type":"login"}. It checks that the home fragment and the
 * drawer both come to show the new name, so the push alone must cause the reload.
 */
package com.belvavik.clinic;

import com.belvavik.clinic.service.PushGTIntentService;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** A push about the login makes the home screen reload the user. */
public class PushTest extends AppTest {

    @Test
    public void pushReloadsHome() {
        HomeFg home = loginAndShowHome(openLogin(), "13800000001", "123456");
        // This changes only the server's data; the screen can show it only after a later reload.
        server.state().user(1).addProperty("UserName", "王主任");

        PushGTIntentService service = Robolectric.setupService(PushGTIntentService.class);
        service.onReceiveMessageData(service, new GTTransmitMessage("t1", "m1", "p1", "{\"type\":\"login\"}".getBytes(StandardCharsets.UTF_8)));

        // The name on the home fragment carries a "(3)" suffix, so the whole text is matched, not
        // just the name.
        waitFor("reloaded user", () -> "王主任(3)".equals(text(home.getView(), R.id.name)));
        assertEquals("王主任", main.get().<android.widget.TextView>findViewById(R.id.drawer_name).getText().toString());
    }
}
