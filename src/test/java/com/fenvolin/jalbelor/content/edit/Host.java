package com.fenvolin.jalbelor.content.edit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;
import com.qualator.framework.Framework;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The host's part, shared by the tests and the start example: an app activity that calls route
 * services and opens pages through the router, the page it started run as Android runs it, and
 * the finished page's result handed back to the starter as Android hands it.
 */
public final class Host {

    public static class HostActivity extends BaseActivity {
    }

    /** What reaches a route caller. */
    public static class Caller implements IRouteResultCallback {
        public final List<Integer> codes = new ArrayList<>();
        public final List<Bundle> bundles = new ArrayList<>();
        public final List<Exception> errors = new ArrayList<>();

        @Override
        public void onResult(RouteIntent intent, int resultCode, Bundle data) {
            codes.add(resultCode);
            bundles.add(data);
        }

        @Override
        public void onException(RouteIntent intent, Exception e) {
            errors.add(e);
        }
    }

    private Host() {
    }

    public static HostActivity start() {
        Framework.setAppContext(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** The intent that the activity started last, for result or not; null when none. */
    public static Intent started(Activity from) {
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        return forResult != null ? forResult.intent : shadowOf(from).peekNextStartedActivity();
    }

    /** Runs the page that the activity started last. */
    public static <T extends Activity> T open(Activity from, Class<T> page) {
        ActivityController<T> controller = Robolectric.buildActivity(page, started(from)).setup();
        idle();
        return controller.get();
    }

    /** Hands a finished page's result to the activity that started it. */
    public static void deliver(Activity from, Activity page) {
        shadowOf(from).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the router resolve an outside page alias. */
    public static void declare(String alias) throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ComponentName page = new ComponentName(pkg, pkg + ".outside." + alias);
        IntentFilter filter = new IntentFilter(alias);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(page);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(page, filter);
    }

    /** The decor view of the dialog shown last. */
    public static View decor() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The clickable text with this label in the dialog shown last. */
    public static View row(String text) {
        return find(decor(), v -> v instanceof TextView && v.hasOnClickListeners() && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view under view (itself included), in tree order, that passes the test; null when none. */
    public static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds (work on other threads posts back to it). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
