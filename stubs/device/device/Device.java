// Stand-in for the phone that hosts the app (the host's part only): it starts the backend stand-in,
// then the app from its manifest's launcher activity under Robolectric, keeps the activity stack
// (starts, results, finishes, back), and reads typed commands from standard input.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    private static final PrintStream out = System.out;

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
        stack.clear();
        activityWindows.clear();
        outside.clear();
        JobRunner.pending.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch, null, -1);
        settle();
        return top();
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
            case "wait": waitMs(Long.parseLong(w[1])); break;
            case "shot": shot(w[1]); break;
            case "location": location(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
            case "push": push(line.substring(5).trim()); break;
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
        if (name == null) {
            outside.add(intent);
            out.println("outside the app: " + intent);
            return;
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

    /** Runs the main looper and follows activity starts and finishes until nothing changes. */
    public static void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            frame();
            boolean changed = false;
            Activity top = top();
            IntentForResult started;
            while (top != null && (started = shadowOf(top).getNextStartedActivityForResult()) != null) {
                Entry caller = stack.get(stack.size() - 1);
                launch(started.intent, started.requestCode >= 0 ? caller : null, started.requestCode);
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
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).controller.start().resume();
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
        if (!decor.isDirty() || decor.getWidth() == 0) return;
        decor.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    /** Runs the JobIntentService work the app enqueued, as the system would. */
    @SuppressWarnings("unchecked")
    private static boolean runJobs() {
        if (JobRunner.pending.isEmpty()) return false;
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

    /** Lets real time pass (network, timers) while the main looper runs. */
    public static void waitMs(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    public static void back() {
        Activity top = top();
        if (top != null) top.onBackPressed();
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

    /** Finds a shown view by id name or by its exact text, topmost window first. */
    public static View find(String key) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), key);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View v, String key) {
        if (!v.isShown() || offScreen(v)) return null;
        if (key.equals(idName(v))) return v;
        if (v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void tap(String key) {
        View v = find(key);
        if (v == null) throw new IllegalArgumentException("no view " + key);
        // a label inside a clickable row: the click goes to the nearest clickable parent; a row of
        // a list (a spinner's drop-down) is clicked through its list
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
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

    public static void type(String key, String text) {
        View v = find(key);
        if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field " + key);
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
    }

    /** Scrolls a list or scroll view down by its own height, as a swipe up would. */
    public static void scroll(String key) {
        View v = find(key);
        if (v == null) throw new IllegalArgumentException("no view " + key);
        v.scrollBy(0, v.getHeight());
        settle();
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

    public static void location(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(location);
        settle();
    }

    /** Delivers a push message (a JSON object of data fields) to the app's messaging service. */
    @SuppressWarnings("unchecked")
    public static void push(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        if (services.isEmpty()) throw new IllegalStateException("no messaging service in the manifest");
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name);
        Service service = Robolectric.buildService(cls).create().get();
        Bundle data = new Bundle();
        JSONObject o = new JSONObject(json);
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String k = keys.next();
            data.putString(k, o.getString(k));
        }
        cls.getMethod("onMessageReceived", com.google.firebase.messaging.RemoteMessage.class)
                .invoke(service, new com.google.firebase.messaging.RemoteMessage(data));
        settle();
    }
}
