package com.belvavik.clinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavik.clinic.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, with Robolectric as the host, against the server that the
 * "clinic.server" setting names (the chat socket at "clinic.socket"), and prints the texts of each
 * screen shown. It does the host's part: it starts the activities the app asks for and returns to
 * the previous one when one ends, and creates the socket service when the app binds it.
 * -Dsteps="tap:ID;type:ID=TEXT;..." plays a user's taps and typing on the views with those ids.
 * Not a test: run it by name (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void launch() {
        AppTest.hostSocketService();
        stack.push(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) continue;
            String[] parts = step.split(":", 2);
            String[] target = parts[1].split("=", 2);
            Activity top = stack.peek().get();
            View view = top.findViewById(top.getResources().getIdentifier(target[0], "id", top.getPackageName()));
            System.out.println("> " + step);
            if ("type".equals(parts[0])) {
                ((TextView) view).setText(target[1]);
            } else {
                view.performClick();
            }
            settle();
        }
    }

    /** Lets requests answer and follows the activities started or finished, then prints the screen. */
    private void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AppTest.createBoundService();
            Activity top = stack.peek().get();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && below(next) != null) {
                // a singleTask activity comes back to the front, and those above it end
                while (stack.peek() != below(next)) {
                    stack.pop();
                }
                stack.peek().restart().start().resume();
            } else if (next != null) {
                if (!top.isFinishing()) {
                    stack.peek().pause().stop();
                } else {
                    stack.pop();
                }
                stack.push(Robolectric.buildActivity(activityClass(next), next).setup());
            } else if (top.isFinishing() && stack.size() > 1) {
                stack.pop();
                stack.peek().restart().start().resume();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        Activity top = stack.peek().get();
        System.out.println("== " + top.getClass().getSimpleName());
        print(top.getWindow().getDecorView());
    }

    /** The activity of the intent's class already on the stack, if not finishing. */
    private ActivityController<? extends Activity> below(Intent intent) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())
                    && !controller.get().isFinishing()) {
                return controller;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            } else if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                shown = shown.replaceAll(".", "•");
            }
            if (!shown.isEmpty()) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
