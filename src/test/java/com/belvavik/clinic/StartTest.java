package com.belvavik.clinic;

import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.belvavik.clinic.ui.activity.GuidePagesActivity;
import com.belvavik.clinic.ui.activity.LoginActivity;
import com.belvavik.clinic.ui.activity.MainActivity;
import com.belvavik.clinic.ui.fragment.main.HomeFg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start shows the guide, whose last page enters the app; later starts skip it. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsGuideOnceThenHome() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guideIntent = waitForStart(first, GuidePagesActivity.class);
        assertTrue(first.isFinishing());

        GuidePagesActivity guide = Robolectric.buildActivity(GuidePagesActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        View goMain = guide.findViewById(R.id.go_main);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, goMain.getVisibility());
        // the user watches the first page's animation before swiping on
        waitFor("first guide page shown", () -> ((ImageView) guide.findViewById(R.id.gif_image)).getDrawable() != null);
        pager.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, goMain.getVisibility());
        goMain.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity second = started.get();
        assertFalse(second.isFinishing());
        waitForTop(second, HomeFg.class);
        // nobody is logged in yet: the home screen asks for a login
        waitForStart(second, LoginActivity.class);

        // the screen is kept on only while the app is in front
        PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screenOn.isHeld());
        started.pause();
        assertFalse(screenOn.isHeld());
        started.resume();
        assertTrue(screenOn.isHeld());
    }
}
