/*
 * Logs in as two seeded users and checks what the home fragment shows: the user's name, a day
 * count, the menu tiles, the counter rows with their numbers, the unread dot and, after a tap on
 * the avatar, the drawer. The helpers texts and collect gather, in layout order, the text of every
 * TextView with one id below a view, so a whole row of tiles or counters is compared as one list.
 * Counters and the dot are checked through waitFor rather than read once, while the name and tiles
 * are asserted directly.
 */
package com.belvavik.clinic;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavik.clinic.ui.fragment.main.HomeFg;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen shows the logged-in user, the tiles of that user's menus and the server's counts. */
public class HomeTest extends AppTest {

    /**
     * Returns an empty list when no TextView under the group has the id; the group itself is
     * checked as well as its descendants.
     */
    private static List<String> texts(View group, int id) {
        List<String> texts = new ArrayList<>();
        collect(group, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> into) {
        // A view that has the id but is not a TextView adds nothing, yet its children are still
        // searched.
        if (view.getId() == id && view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are visited by index, each after its parent, so the list follows the order
            // in which the layout places them.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, into);
            }
        }
    }

    @Test
    public void homeShowsUserTilesAndCounts() throws Exception {
        HomeFg home = loginAndShowHome(openLogin(), "13800000002", "123456");
        View page = home.getView();
        long created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2025-06-15 09:30:00").getTime();
        assertEquals("李护士", text(page, R.id.name));
        // Whole days since the parsed start, truncated by integer division: 10 days and 23 hours
        // elapsed gives 10.
        assertEquals(String.valueOf((System.currentTimeMillis() - created) / 86400000L), text(page, R.id.days));
        assertEquals("这是你在贝尔维克诊所工作的第", text(page, R.id.y_name));

        // menuIds "17,31": one tile; the rows are the dispensing, operation and online-service counters
        LinearLayout tiles = page.findViewById(R.id.menu_layout);
        assertEquals(java.util.Collections.singletonList("挂号管理"), texts(tiles, R.id.menu_view_tv));
        LinearLayout rows = page.findViewById(R.id.menu2_layout);
        waitFor("counts", () -> texts(rows, R.id.num).equals(java.util.Arrays.asList("2", "3", "2")));
        assertEquals(java.util.Arrays.asList("待发药", "待操作项目", "在线客服"), texts(rows, R.id.name));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.home_spot).getVisibility());

        click(page, R.id.head_img);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = main.get().findViewById(R.id.drawer_layout);
        drawer.computeScroll(); // the frame that ends the slide-in, which Robolectric does not draw
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("李护士", text(drawer, R.id.drawer_name));
    }

    @Test
    public void doctorSeesAllTilesAndUnreadDot() {
        HomeFg home = loginAndShowHome(openLogin(), "13800000001", "123456");
        View page = home.getView();
        assertEquals("王医生(3)", text(page, R.id.name));
        assertEquals(java.util.Arrays.asList("挂号管理", "助理诊断", "收费退款", "进销入库", "财务报表"),
                texts(page.findViewById(R.id.menu_layout), R.id.menu_view_tv));
        waitFor("unread dot", () -> page.findViewById(R.id.home_spot).getVisibility() == View.VISIBLE);
    }
}
