// Stand-in for the phone that hosts the app (the host's part only): it starts the backend stand-in,
// then the app from its manifest's launcher activity under Robolectric, keeps the activity stack
// (starts, results, finishes, back), and reads typed commands from standard input.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    private static final PrintStream out = System.out;

    static {
        // the phone runs in the zone of the app's market, whose days the backend stand-in keeps
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(backend.Backend.ZONE));
    }

    /** One started activity and who waits for its result. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Entry caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private static final List<Entry> stack = new ArrayList<>();

    /** The last request for a result sent to another app (a gallery, a camera), and who waits for it. */
    private static Entry outsideRequest;

    /** The windows of every activity the device started, to tell them from dialogs. */
    private static final List<View> activityWindows = new ArrayList<>();

    /** Intents the app sent to other apps (dialer, browser, store...), newest last. */
    public static final List<Intent> outside = new ArrayList<>();

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Device.class);
        for (org.junit.runner.notification.Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        out.println("ready");
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            try {
                command(line);
            } catch (Exception e) {
                out.println("error: " + e); e.printStackTrace();
            }
            out.println("ok");
        }
    }

    /** Starts the backend stand-in (once) and the launcher activity; returns the top activity. */
    public static Activity start() {
        backend.Backend.startOnce();
        // a fresh start: the activities of an earlier start (an earlier test) end, so they let go
        // of what they registered in the app's static state (EventBus)
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i).controller;
            try {
                if (i == stack.size() - 1 && !c.get().isFinishing()) c.pause().stop();
                c.destroy();
            } catch (RuntimeException e) {
                out.println("left over: " + c.get().getClass().getName() + ": " + e);
            }
        }
        freshProcess();
        stack.clear();
        activityWindows.clear();
        outside.clear();
        outsideRequest = null;
        JobRunner.pending.clear();
        // the display's frames come as time passes, not all at once: a long animation runs over waits
        ShadowChoreographer.setPaused(true);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        installCamera(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch, null, -1);
        settle();
        return top();
    }

    /**
     * A new process for each start: the app's caches held in static fields that are bound to the
     * previous test's application (preference files, the object graph) start empty.
     */
    private static void freshProcess() {
        try {
            Field prefs = Class.forName("com.ixlevio.prefs.SharedPrefs").getDeclaredField("instances");
            prefs.setAccessible(true);
            ((java.util.Map<?, ?>) prefs.get(null)).clear();
            Field graph = Class.forName("com.ixlevio.component.ComponentFactory").getDeclaredField("instance");
            graph.setAccessible(true);
            graph.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public static void command(String line) throws Exception {
        String[] w = line.split(" ", 3);
        switch (w[0]) {
            case "screen": screen(); break;
            case "tap": tap(line.substring(4).trim()); break;
            case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
            case "back": back(); break;
            case "scroll": scroll(w[1]); break;
            case "pull": pull(w[1]); break;
            case "wait": waitMs(Long.parseLong(w[1])); break;
            case "shot": shot(w[1]); break;
            case "location": location(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
            case "push": push(line.substring(5).trim()); break;
            case "token": messaging().getClass().getMethod("onNewToken", String.class).invoke(messaging(), w[1]); settle(); break;
            case "allow": case "deny": permissions(w[0].equals("allow")); break;
            case "contact": Contacts.people.add(line.substring(8).trim().split(" *, *")); break;
            case "notification": notification(line.substring(12).trim()); break;
            case "pick": pick(w[1]); break;
            case "photo": photo(); break;
            case "infowindow": tapInfoWindow(); break;
            case "connectivity": RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)); settle(); break;
            default: out.println("unknown command: " + w[0]);
        }
    }

    @SuppressWarnings("unchecked")
    private static void launch(Intent intent, Entry caller, int requestCode) {
        int size = stack.size();
        startActivity(intent, caller, requestCode);
        if (stack.size() > size) activityWindows.add(top().getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static void startActivity(Intent intent, Entry caller, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null && info.activityInfo != null && info.activityInfo.packageName.equals(app.getPackageName())
                ? info.activityInfo.name : null;
        // An intent that resolves to no activity of this app is only recorded in outside and
        // printed, and no other app opens. On Android the matching app would start, and
        // startActivity throws ActivityNotFoundException when nothing matches at all.
        if (name == null) {
            outside.add(intent);
            out.println("outside the app: " + intent);
            if (caller != null) outsideRequest = new Entry(caller.controller, caller, intent, requestCode);
            return;
        }
        if (reuse(app, name, intent)) return;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // a new task in place of the old: every activity of the old one finishes
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).controller.pause();
            for (Entry e : stack) e.controller.get().finish();
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            if (!stack.isEmpty() && !top().isFinishing()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1).controller;
                below.pause();
                stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), caller, intent, requestCode));
                below.stop();
            } else {
                stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), caller, intent, requestCode));
            }
        } catch (ClassNotFoundException e) {
            out.println("no such activity: " + name);
        }
    }

    /**
     * As the launch mode or the intent's flags call for: an existing instance comes to the top (those
     * above it finish) and gets the intent through onNewIntent; a standard one with CLEAR_TOP alone
     * finishes too, for a new one in its place. Returns whether the existing instance took the intent.
     */
    private static boolean reuse(Application app, String name, Intent intent) {
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(new ComponentName(app.getPackageName(), name), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // Here singleTask and singleInstance both act only as clear-top plus single-top within the
        // one stack this class keeps. A singleInstance activity therefore gets no task of its own
        // here, unlike Android, where it runs alone in a separate task.
        boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        Entry same = null;
        for (Entry e : stack) if (!e.controller.get().isFinishing() && e.controller.get().getClass().getName().equals(name)) same = e;
        Entry last = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (same == null || !(clearTop || singleTop && same == last)) return false;
        if (!singleTop) last.controller.pause();
        for (int i = stack.size() - 1; i > stack.indexOf(same); i--) stack.get(i).controller.get().finish();
        if (!singleTop) {
            same.controller.get().finish();
            return false;
        }
        // a resumed activity is paused for its new intent; a stopped one gets it before it restarts
        if (same == last) same.controller.pause().newIntent(intent).resume();
        else same.controller.newIntent(intent);
        return true;
    }

    /**
     * Runs the main looper and follows activity starts and finishes until nothing changes; short
     * animations end (a tap runs up to a second of the display's frames).
     */
    public static void settle() {
        settle(1000);
    }

    /** The same, with frames run ahead of the clock for up to framesMs. */
    private static void settle(long framesMs) {
        long framesUntil = SystemClock.uptimeMillis() + framesMs;
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            frame();
            while (ShadowChoreographer.getNextVsyncTime() > SystemClock.uptimeMillis() && SystemClock.uptimeMillis() < framesUntil) {
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
                frame();
            }
            boolean changed = false;
            Activity top = top();
            IntentForResult started;
            // the shadow hands out the newest start first: starts run in the order the app made them
            List<IntentForResult> starts = new ArrayList<>();
            while (top != null && (started = shadowOf(top).getNextStartedActivityForResult()) != null) starts.add(0, started);
            for (IntentForResult next : starts) {
                Entry caller = stack.get(stack.size() - 1);
                launch(next.intent, next.requestCode >= 0 ? caller : null, next.requestCode);
                changed = true;
            }
            for (Iterator<Entry> it = stack.iterator(); it.hasNext(); ) {
                Entry e = it.next();
                if (!e.controller.get().isFinishing()) continue;
                boolean wasTop = e == stack.get(stack.size() - 1);
                it.remove();
                Activity done = e.controller.get();
                if (wasTop) e.controller.pause();
                e.controller.stop().destroy();
                if (e.caller != null && stack.contains(e.caller)) {
                    shadowOf(e.caller.controller.get()).receiveResult(e.intent,
                            shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).controller.restart().resume();
                changed = true;
                break;
            }
            changed |= runJobs();
            if (!changed) return;
        }
    }

    /**
     * Draws the top window when it changed, as the display does each frame: scrolls that run in
     * draw (a pager moving to the tapped tab) come to their end.
     */
    private static void frame() {
        if (top() == null) return;
        View decor = top().getWindow().getDecorView();
        if (!dirty(decor) || decor.getWidth() == 0) return;
        // the frame's time, as the window sets it when it draws: view animations move on by it
        org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(decor, "mAttachInfo"),
                "mDrawingTime", SystemClock.uptimeMillis());
        // window-sized: a smaller canvas clips views off, and a clipped view's scroll never runs
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ALPHA_8)));
    }

    /**
     * A shown view waiting to be drawn (a pager's invalidate need not reach the window's root), or
     * one whose view animation runs (it moves on as it is drawn).
     */
    private static boolean dirty(View v) {
        if (!v.isShown()) return false;
        if (v.isDirty() || v.getAnimation() != null && !v.getAnimation().hasEnded()) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (dirty(g.getChildAt(i))) return true;
        }
        return false;
    }

    /** Runs the JobIntentService work the app enqueued, as the system would. */
    @SuppressWarnings("unchecked")
    private static boolean runJobs() {
        if (JobRunner.pending.isEmpty()) return false;
        // One queued job runs per settle round, on the calling main thread, and to its end before
        // anything else moves on. Android runs JobIntentService work on a background thread
        // instead.
        Object[] job = JobRunner.pending.remove(0);
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName((String) job[0]);
            org.robolectric.android.controller.ServiceController<? extends Service> c = Robolectric.buildService(cls).create();
            java.lang.reflect.Method work = cls.getDeclaredMethod("onHandleWork", Intent.class);
            work.setAccessible(true);
            work.invoke(c.get(), job[1]);
            c.destroy();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Lets real time pass (network, timers) while the main looper runs and frames come at their time. */
    public static void waitMs(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        long last = System.currentTimeMillis() - 20;
        do {
            // the main looper's clock keeps up with real time, however long a frame takes to draw
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(20, now - last)));
            last = now;
            settle(0);
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // the wait ends on a laid-out, drawn screen: the frames due next run
        settle(3 * ShadowChoreographer.getFrameDelay().toMillis());
    }

    /** Waits (real time, up to maxMs) until a view shows, as a person waits for a screen to load. */
    public static View waitFor(String key, long maxMs) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMs;
        View v;
        while ((v = find(key)) == null && System.currentTimeMillis() < end) waitMs(100);
        return v;
    }

    /** The back key, to the topmost window (a popup or dialog first, else the activity). */
    public static void back() {
        List<View> roots = roots();
        if (!roots.isEmpty()) {
            View window = roots.get(roots.size() - 1);
            window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** The window roots, bottom first (activities, dialogs, popups). */
    @SuppressWarnings("unchecked")
    public static List<View> roots() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            View top = top() == null ? null : top().getWindow().getDecorView();
            List<View> views = new ArrayList<>();
            for (View v : (List<View>) f.get(global)) {
                if (v.isShown() && (v == top || !activityWindows.contains(v))) views.add(v);
            }
            return views;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void screen() {
        out.println("activity: " + (top() == null ? "none" : top().getClass().getName()));
        for (View root : roots()) dump(root, 1);
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.println("last toast: " + toast);
    }

    private static void dump(View v, int depth) {
        if (!v.isShown() || offScreen(v)) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) line.append(" #").append(id);
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.length() > 0) line.append(" \"").append(text).append('"');
            CharSequence hint = ((TextView) v).getHint();
            if (v instanceof EditText && hint != null) line.append(" hint=\"").append(hint).append('"');
        }
        if (v instanceof android.widget.SeekBar) {
            line.append(" ").append(((android.widget.SeekBar) v).getProgress()).append('/').append(((android.widget.SeekBar) v).getMax());
        }
        for (int item : items(v)) {
            android.view.accessibility.AccessibilityNodeInfo node = v.getAccessibilityNodeProvider().createAccessibilityNodeInfo(item);
            if (node != null && node.getText() != null) line.append(" [").append(node.getText()).append(']');
        }
        out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    /** A laid-out view wholly outside its window (a pager's side page): the user can't see it. */
    private static boolean offScreen(View v) {
        return v.getWidth() > 0 && v.getHeight() > 0 && !v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Finds a shown view by id name or by its exact text, topmost window first; "outer/inner"
     * finds inner inside outer (a field of one of two included widgets).
     */
    public static View find(String key) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), key);
            if (found != null) return found;
        }
        // OUTER/INNER: an id inside another (a text may hold a slash too, so it is tried first)
        int slash = key.indexOf('/');
        if (slash > 0) {
            View outer = find(key.substring(0, slash));
            return outer == null ? null : find(outer, key.substring(slash + 1));
        }
        return null;
    }

    private static View find(View v, String key) {
        return find(v, key, false);
    }

    /** inBar: also a view scrolled out of its horizontal bar, which a finger can scroll back. */
    private static View find(View v, String key, boolean inBar) {
        if (!v.isShown() || offScreen(v) && !(inBar && bar(v) != null)) return null;
        if (key.equals(idName(v))) return v;
        if (v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), key, inBar);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The horizontal scroll view (a bar of chips) holding v, if any. */
    private static ViewGroup bar(View v) {
        for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof android.widget.HorizontalScrollView) return (ViewGroup) p;
        }
        return null;
    }

    public static void tap(String key) {
        View v = find(key);
        // a chip scrolled out of its horizontal bar: the finger scrolls the bar until it shows
        for (int i = roots().size() - 1; v == null && i >= 0; i--) v = find(roots().get(i), key, true);
        if (v == null && tapItem(key)) return;
        if (v == null) throw new IllegalArgumentException("no view " + key);
        ViewGroup bar = offScreen(v) ? bar(v) : null;
        if (bar != null) {
            android.graphics.Rect at = new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight());
            bar.offsetDescendantRectToMyCoords(v, at);
            bar.scrollTo(Math.max(0, at.right - bar.getWidth()), 0);
            settle();
        }
        // a label inside a clickable row: the click goes to the nearest clickable parent
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                // a row of a list: the list reports the item click
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** Taps the info window the map shows: the map view takes it as a click with no touch point. */
    public static void tapInfoWindow() {
        List<View> roots = roots();
        View map = null;
        for (int i = roots.size() - 1; i >= 0 && map == null; i--) map = mapView(roots.get(i));
        if (map == null) throw new IllegalArgumentException("no map shown");
        map.performClick();
        settle();
    }

    private static View mapView(View v) {
        if (!v.isShown()) return null;
        if (v instanceof com.google.android.gms.maps.MapView) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = mapView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A finger on an item that a view draws itself (a day of a calendar), found by the text or
     * description the view gives it for accessibility, topmost window first.
     */
    private static boolean tapItem(String key) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (tapItem(roots.get(i), key)) {
                settle();
                return true;
            }
        }
        return false;
    }

    private static boolean tapItem(View v, String key) {
        if (!v.isShown() || offScreen(v)) return false;
        android.view.accessibility.AccessibilityNodeProvider provider = v.getAccessibilityNodeProvider();
        for (int item : items(v)) {
            android.view.accessibility.AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(item);
            if (node != null && (key.equals(String.valueOf(node.getText())) || key.equals(String.valueOf(node.getContentDescription())))) {
                return provider.performAction(item, android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) if (tapItem(g.getChildAt(i), key)) return true;
        }
        return false;
    }

    /** The ids of the items a view draws itself and tells accessibility of (none for most views). */
    private static List<Integer> items(View v) {
        List<Integer> ids = new ArrayList<>();
        android.view.accessibility.AccessibilityNodeProvider provider = v.getAccessibilityNodeProvider();
        android.view.accessibility.AccessibilityNodeInfo host = provider == null ? null
                : provider.createAccessibilityNodeInfo(android.view.accessibility.AccessibilityNodeProvider.HOST_VIEW_ID);
        for (int i = 0; host != null && i < host.getChildCount(); i++) {
            long child = org.robolectric.util.ReflectionHelpers.callInstanceMethod(host, "getChildId",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, i));
            ids.add((int) (child >>> 32));
        }
        return ids;
    }

    public static void type(String key, String text) {
        View v = find(key);
        if (v instanceof RatingBar) {
            // A finger on the middle of that star.
            RatingBar bar = (RatingBar) v;
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                    * (Float.parseFloat(text) - 0.5f) / bar.getNumStars();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
            }
            settle();
            return;
        }
        if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field " + key);
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
    }

    /**
     * Scrolls a list or scroll view down by its own height, or opens a bottom sheet, as a swipe up
     * would; a sideways strip holding the view scrolls by its width, as a swipe left would.
     */
    public static void scroll(String key) throws InterruptedException {
        View v = find(key);
        if (v == null) throw new IllegalArgumentException("no view " + key);
        // a bottom sheet: the swipe up drags it open
        for (View s = v; s != null; s = s.getParent() instanceof View ? (View) s.getParent() : null) {
            if (s.getLayoutParams() instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
                    && ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) s.getLayoutParams()).getBehavior()
                    instanceof com.google.android.material.bottomsheet.BottomSheetBehavior) {
                com.google.android.material.bottomsheet.BottomSheetBehavior<View> sheet =
                        com.google.android.material.bottomsheet.BottomSheetBehavior.from(s);
                if (sheet.getState() == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED) break;
                sheet.setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
                for (int i = 0; i < 100 && sheet.getState() != com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED; i++) waitMs(100);
                return;
            }
        }
        // the swipe scrolls the scrolling view under the finger
        View scroller = v;
        while (!scroller.canScrollVertically(1) && scroller.getParent() instanceof View) scroller = (View) scroller.getParent();
        if (scroller.canScrollVertically(1)) {
            scroller.scrollBy(0, scroller.getHeight());
        } else if (bar(v) != null) {
            // a strip that scrolls sideways (a row of chips): the swipe goes left along it
            bar(v).scrollBy(bar(v).getWidth(), 0);
        }
        settle();
    }

    /**
     * A finger drawn down from the top of that view, as a pull to refresh is made. A pull's spinner
     * reports the pull from its view's own animation-end callback, which Robolectric's simulated
     * view animations never call, so the gesture runs with the framework's real ones.
     */
    public static void pull(String key) {
        View v = find(key);
        if (v == null) throw new IllegalArgumentException("no view " + key);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        try {
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at[1] + 10 + i * 40, 0));
                // the finger moves over time: what the app posts between two moves runs
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            settle();
        } finally {
            org.robolectric.shadows.ShadowView.setUseRealViewAnimations(false);
        }
    }

    private static void shot(String file) throws Exception {
        List<View> roots = roots();
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream f = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        out.println("wrote " + file);
    }

    /** The other app (a gallery, a file picker) answers the app's last request with this file. */
    public static void pick(String file) {
        answer(new Intent().setData(android.net.Uri.fromFile(new java.io.File(file).getAbsoluteFile())));
    }

    /** The camera app answers the app's last request with a small photo (its "data" extra). */
    public static void photo() {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        // The answer always carries this bitmap in the "data" extra, whatever the request asked.
        // The EXTRA_OUTPUT URI is ignored, whereas a camera app on Android writes the picture to
        // that URI when the request gives one.
        answer(new Intent().putExtra("data", picture));
    }

    private static void answer(Intent data) {
        Entry r = outsideRequest;
        if (r == null || !stack.contains(r.caller)) throw new IllegalStateException("no other app was asked");
        outsideRequest = null;
        shadowOf(r.controller.get()).receiveResult(r.intent, Activity.RESULT_OK, data);
        settle();
    }

    /** The phone's camera app, which the app finds before asking it for a photo. */
    private static void installCamera(Application app) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    public static void location(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted here before the fix is delivered, without the user
        // being asked. Android never grants a permission because a location update arrives.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // each context (the app, an activity) has its own location manager
        java.util.Set<LocationManager> managers = new java.util.LinkedHashSet<>();
        managers.add((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
        for (Entry e : stack) managers.add((LocationManager) e.controller.get().getSystemService(android.content.Context.LOCATION_SERVICE));
        for (LocationManager lm : managers) {
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(lm).simulateLocation(location);
        }
        settle();
    }

    /** The app's messaging service, as the messaging library runs it. */
    @SuppressWarnings("unchecked")
    private static Service messaging() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        if (services.isEmpty()) throw new IllegalStateException("no messaging service in the manifest");
        return Robolectric.buildService((Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name)).create().get();
    }

    /** Delivers a push message (a JSON object of data fields) to the app's messaging service. */
    public static void push(String json) throws Exception {
        Service service = messaging();
        Bundle data = new Bundle();
        JSONObject o = new JSONObject(json);
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String k = keys.next();
            data.putString(k, o.getString(k));
        }
        service.getClass().getMethod("onMessageReceived", com.google.firebase.messaging.RemoteMessage.class)
                .invoke(service, new com.google.firebase.messaging.RemoteMessage(data));
        settle();
    }

    /** Lists the notifications shown, or taps the one with that title (its content intent is sent). */
    public static void notification(String title) throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            String shown = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
            if (title.isEmpty()) {
                out.println("  " + shown + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            } else if (shown.equals(title)) {
                // The content intent is sent, but the notification stays in the list even when it
                // has FLAG_AUTO_CANCEL. On Android such a notification is removed when tapped.
                n.contentIntent.send();
                settle();
                return;
            }
        }
        if (!title.isEmpty()) throw new IllegalArgumentException("no notification " + title);
    }

    /** Answers the permission dialog the app showed last, as the user would. */
    public static void permissions(boolean allow) {
        Activity top = top();
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null) throw new IllegalStateException("no permission asked");
        // Every permission in the request gets the same answer here, whereas on Android the user
        // answers the dialog for each requested permission separately.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** The phone's address book: people added with `contact NAME, NUMBER[, EMAIL]`. */
    public static final class Contacts extends ContentProvider {
        static final List<String[]> people = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the URI's prefix picks which value is served: email URIs give a person's third
            // value, others the second. Selection, its arguments and the sort order are ignored,
            // so every person holding that value comes back, where the Android contacts provider
            // filters and sorts by them. Every projected column other than CONTACT_ID and
            // DISPLAY_NAME gets that same value.
            int column = uri.toString().startsWith(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString()) ? 2 : 1;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < people.size(); i++) {
                String[] person = people.get(i);
                if (person.length <= column) continue;
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    row[k] = projection[k].equals(ContactsContract.Data.CONTACT_ID) ? (Object) (i + 1L)
                            : projection[k].equals(ContactsContract.Data.DISPLAY_NAME) ? person[0] : person[column];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are refused here. The Android contacts provider accepts inserts, updates and
         * deletes from an app that holds WRITE_CONTACTS.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException(); }
        @Override public int delete(Uri uri, String s, String[] a) { throw new UnsupportedOperationException(); }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { throw new UnsupportedOperationException(); }
    }
}
