/*
 * The start: runs the app the way Android does, in Robolectric (the device, with its screen and finger).
 * It is not part of the normal test run (its name matches none of surefire's test patterns):
 *   mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="wait:3000; click:Videos; back"
 * It installs the MediaStore stand-in over a copy of the media folder (-Ddevice.media=DIR, default: the sample
 * media) and the device's audio effects, starts the app's services, launches the manifest's launcher activity and carries out the steps,
 * separated by ';':
 *   click:X     click the view whose id name, text or content description is X (X#2: the second such view)
 *   type:X=T    type T into the view X (an EditText or a SearchView)
 *   menu:X      choose the item X (id name or title) of the open popup menu, else of the options menu
 *   back        press back
 *   wait:N      let N ms pass, so timers, loopers and playback run
 *   grant       answer the app's permission request with Allow
 *   deny        answer the app's permission request with Deny
 *   online      the network comes back (with -Ddevice.offline=true the device starts without one); offline: it goes
 *   drag:X=DX,DY  a finger down at the centre of view X, moved by DX,DY px in a few moves, then up
 *   pinch:X=F   two fingers on X spreading (F > 1) or closing (F < 1) by the factor F
 *   tap:X       a finger down and up at the centre of X (a touch, not a click); two taps in a row are a double tap
 * After the launch and after each step it prints the top activity, the windows (activity, dialogs, popups) with
 * their visible texts, new toasts, new or changed notifications and error log lines, and writes the screen to
 * target/start/NN.png. Activities the app starts are launched on top, finished ones destroyed (finishAffinity()
 * ends those below too); intents for other apps are printed. The screen is portrait (rotation locked) unless the
 * top activity asks for landscape; it turns, and that activity gets the change as its manifest declares.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.LocaleList;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single JUnit test on a 360x640 dp screen with native graphics, so views really draw into the
 * PNGs; the three shadows stand in for AudioEffect, Equalizer and Activity.finishAffinity for the
 * whole run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = {DeviceEffects.class, DeviceEqualizer.class, Start.Task.class})
public class Start {
    private Context app;
    // The back stack, bottom first, and top() is its last entry. open adds to it, and follow
    // destroys and removes activities that have finished.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    // One controller per service class name. Each is created once and then reused for binding and
    // for every startService the app makes.
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    // The last toast already printed, so each toast is reported once.
    private Toast toast;
    // How many log lines have already been reported; report prints only the ones after this.
    private int logs;
    // The running number that goes into the PNG names.
    private int shots;
    // The network that was active at launch, so the online step can bring it back even after
    // -Ddevice.offline took it away.
    private NetworkInfo network;
    // The last printed text for each notification, keyed by tag plus id, so only new or changed
    // notifications are printed.
    private final Map<String, String> notices = new HashMap<>();

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowView.setUseRealDrawTraversals(true); // the screen draws its frames, and view animations run in them
        ShadowView.setUseRealViewAnimations(true);
        Device.install(Device.mediaFolder());
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128); // the screen's brightness as set on the device
        // Read before the offline switch below; reading it afterwards would store null, and online
        // could not restore the network.
        network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (Boolean.getBoolean("device.offline")) {
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        // services is null when the manifest declares none, hence the empty array on the next
        // line.
        ServiceInfo[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo s : declared == null ? new ServiceInfo[0] : declared) {
            // a bound service is there before the app binds it (Robolectric hands bindService a binder set up beforehand)
            ServiceController<? extends Service> sc = service(s.name);
            // Building the controller creates the service (onCreate runs) even if the app never
            // binds it. Its onBind binder is registered so that a later bindService delivers it.
            shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, s.name), sc.get().onBind(new Intent().setClassName(app, s.name)));
        }
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        report("launch");
        // Steps are split on ';' and blank ones are skipped, so a trailing ';' does no harm; with
        // no steps property only the launch is reported.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            // Stops once back or finish has emptied the stack, since top() would otherwise fail.
            if (stack.isEmpty()) {
                System.out.println("the app has no activity left");
                return;
            }
            run(step.trim());
            settle();
            report(step.trim());
        }
    }

    private void run(String step) throws Exception {
        // The command is the text before the first ':' and arg is the rest: "type:q=a:b" gives
        // "type" and "q=a:b", while "back" has no arg.
        String cmd = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(cmd.length()).replaceFirst("^:", "").trim();
        switch (cmd) {
            case "click":
                click(find(arg));
                break;
            case "type":
                // The split is at the first '=', so the typed text may itself hold '=':
                // "type:q=a=b" types "a=b" into q.
                View v = find(arg.substring(0, arg.indexOf('=')));
                String text = arg.substring(arg.indexOf('=') + 1);
                // A SearchView is expanded first so its query field exists. setQuery with submit
                // false only fills in the text.
                if (v instanceof SearchView) {
                    ((SearchView) v).setIconified(false);
                    ((SearchView) v).setQuery(text, false);
                } else if (v instanceof androidx.appcompat.widget.SearchView) {
                    ((androidx.appcompat.widget.SearchView) v).setIconified(false);
                    ((androidx.appcompat.widget.SearchView) v).setQuery(text, false);
                } else {
                    // Any other view must be a TextView, or the cast fails; it gets focus before
                    // the text is set.
                    v.requestFocus();
                    ((TextView) v).setText(text);
                }
                break;
            case "menu":
                menu(arg);
                break;
            case "back":
                // The topmost window takes back. For the activity's own window that means
                // onBackPressed; for a dialog or popup it is a key down and up sent to that
                // window's root, so that the window handles back itself.
                List<View> roots = windows();
                View root = roots.get(roots.size() - 1);
                if (root == top().getWindow().getDecorView()) {
                    top().onBackPressed();
                } else {
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                // Virtual time moves in 50 ms slices, with the last one shorter: wait:120 gives
                // 50, 50 and 20. The 2 ms of real sleep lets background threads run, and follow
                // picks up starts made in between.
                for (long t = 0, n = Long.parseLong(arg); t < n; t += 50) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, n - t)));
                    Thread.sleep(2);
                    follow();
                }
                break;
            case "grant":
            case "deny":
                // The top activity's last permission request; when there is none, all the
                // permissions the manifest requests are used.
                ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
                String[] asked = request != null ? request.requestedPermissions : app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                // The array starts at 0, which is PERMISSION_GRANTED, so grant leaves it alone and
                // deny fills it with PERMISSION_DENIED.
                int[] results = new int[asked.length];
                if (cmd.equals("grant")) {
                    shadowOf((android.app.Application) app).grantPermissions(asked);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                // The result callback runs only when there was a request. Without one, grant still
                // grants the manifest's permissions.
                if (request != null) {
                    top().onRequestPermissionsResult(request.requestCode, asked, results);
                }
                break;
            case "online":
            case "offline":
                // Online puts the saved network back and offline clears it. The
                // CONNECTIVITY_ACTION broadcast tells receivers, with EXTRA_NO_CONNECTIVITY true
                // only for offline.
                shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(cmd.equals("online") ? network : null);
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, cmd.equals("offline")));
                break;
            case "drag":
                // DX,DY split on the comma. A single finger goes from the centre (0,0) to that
                // offset.
                String[] by = arg.substring(arg.indexOf('=') + 1).split(",");
                touch(find(arg.substring(0, arg.indexOf('='))), new float[]{0, 0}, new float[]{Float.parseFloat(by[0]), Float.parseFloat(by[1])});
                break;
            case "pinch":
                View on = find(arg.substring(0, arg.indexOf('=')));
                float f = Float.parseFloat(arg.substring(arg.indexOf('=') + 1));
                // Two fingers on the horizontal line through the centre. With width 400 and F 2,
                // half is 100 and they move from ±100 to ±200; with F 0.5, half is 180 and they
                // move to ±90.
                float half = on.getWidth() * (f > 1 ? 0.25f : 0.45f); // spreading from half the width apart, closing from near its edges
                touch(on, new float[]{-half, 0, half, 0}, new float[]{-half * f, 0, half * f, 0});
                break;
            case "tap":
                // A null target means no moves, so the finger only goes down and then up.
                touch(find(arg), new float[]{0, 0}, null);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Clicks v, else its first clickable ancestor; a row of a list (popup menu, dialog list) is clicked through its list. */
    private static void click(View v) {
        // Walks up the parents while each is a View; above the window's root view the parent is
        // not a View, and the walk ends.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            ViewParent parent = c.getParent();
            // The AdapterView check comes before the clickable check, so a row fires the list's
            // OnItemClickListener through performItemClick rather than a click on the row itself.
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return;
            }
            if (c.isClickable()) {
                c.performClick();
                return;
            }
        }
        // With no clickable ancestor, v is clicked anyway.
        v.performClick();
    }

    /** Fingers (an x, y pair each, from the centre of v) down one by one, moved to the offsets to in eight moves
     *  (each carrying a sample half-way as history; none for a tap), then up, 50 ms apart, through v's window. */
    private static void touch(View v, float[] from, float[] to) {
        // v's rectangle on screen; its centre is the origin of every finger offset.
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        int n = from.length / 2;
        int moves = to == null ? 0 : 8;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        long down = 0;
        // There are n downs, then the moves, then n ups. A pinch (n 2, 8 moves) gives 12 events:
        // DOWN, POINTER_DOWN 1, eight MOVEs, POINTER_UP 1, UP. A tap gives DOWN and UP.
        for (int e = 0; e < 2 * n + moves; e++) {
            // Each event first lets 50 ms of looper time pass, so events are 50 ms apart and any
            // delayed work posted by the view (timeouts, animations) can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            long now = SystemClock.uptimeMillis();
            // The down time is fixed at the first event and shared by all later ones.
            down = e == 0 ? now : down;
            // Progress k is 0 during the downs, 1 to moves during the moves, and stays at moves
            // for the ups, so fingers lift at their end points.
            int k = e < n ? 0 : Math.min(e - n + 1, moves);
            // The finger count grows on the downs, stays at n during the moves and shrinks on the
            // ups: in the pinch, e 10 gives 2 and e 11 gives 1.
            int fingers = e < n ? e + 1 : e < n + moves ? n : 2 * n + moves - e;
            boolean move = e >= n && e < n + moves;
            // The pointer index is shifted into the action. POINTER_DOWN e adds finger e, and
            // POINTER_UP fingers-1 lifts the last finger still down, so the first finger lifts
            // last with UP.
            int action = move ? MotionEvent.ACTION_MOVE : e == 0 ? MotionEvent.ACTION_DOWN : e < n
                    ? MotionEvent.ACTION_POINTER_DOWN | e << MotionEvent.ACTION_POINTER_INDEX_SHIFT : fingers == 1
                    ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP | (fingers - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            // A move's first sample is stamped 25 ms earlier at k-0.5. addBatch then appends the
            // current sample, which leaves the half-way point as history.
            MotionEvent event = MotionEvent.obtain(down, move ? now - 25 : now, action, fingers, ids,
                    points(r, from, to, move ? k - 0.5f : k, moves), 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
            if (move) {
                event.addBatch(now, points(r, from, to, k, moves), 0);
            }
            // Sent through the root view so the whole window hierarchy routes it, the way real
            // input arrives.
            v.getRootView().dispatchTouchEvent(event);
        }
    }

    private static MotionEvent.PointerCoords[] points(Rect r, float[] from, float[] to, float k, int moves) {
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[from.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new MotionEvent.PointerCoords();
            // A straight line from start to target: x = centre + from + (to - from) * k / moves.
            // In a drag of 0,-300 at k 4, y is centre - 150. With no moves, to is never read.
            points[i].x = r.exactCenterX() + from[2 * i] + (moves == 0 ? 0 : (to[2 * i] - from[2 * i]) * k / moves);
            points[i].y = r.exactCenterY() + from[2 * i + 1] + (moves == 0 ? 0 : (to[2 * i + 1] - from[2 * i + 1]) * k / moves);
            points[i].pressure = 1;
            points[i].size = 1;
        }
        return points;
    }

    /** Chooses X in the open popup menu, else in the options menu that the top activity and its fragments fill. */
    private void menu(String x) {
        // The most recent popup menu, used only while it is still showing.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && shadowOf(popup).isShowing()) {
            // The popup's item listener is called directly, then the popup is dismissed, as a real
            // item choice would do.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item(popup.getMenu(), x));
            popup.dismiss();
            return;
        }
        // A throwaway PopupMenu supplies an empty Menu for the activity to inflate its options
        // into.
        Menu options = new PopupMenu(top(), top().getWindow().getDecorView()).getMenu();
        // Create, prepare and select run in the framework's order, so items hidden or changed in
        // onPrepareOptionsMenu are what gets matched.
        top().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options);
        top().onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, options);
        top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item(options, x));
    }

    private MenuItem item(Menu menu, String x) {
        // id is 0 when x is no id name. Matching is by id or by case-insensitive title, and the
        // first match wins.
        int id = id(x);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if ((id != 0 && item.getItemId() == id) || x.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                return item;
            }
        }
        throw new IllegalArgumentException("no menu item " + x);
    }

    private int id(String name) {
        // The app's ids come first, then the platform's, so a name such as "home" can still find
        // android.R.id.home.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    /** The n-th shown view (X#n, default the first) whose id name, text or description is X, topmost window first. */
    private View find(String x) {
        // Only a trailing '#' and digits count as an index: "Save#2" means the second "Save", and
        // lastIndexOf turns "a#b#3" into "a#b" and 3.
        boolean indexed = x.matches(".*#\\d+");
        int n = indexed ? Integer.parseInt(x.substring(x.lastIndexOf('#') + 1)) : 1;
        String name = indexed ? x.substring(0, x.lastIndexOf('#')) : x;
        // Two passes. The first finds exact matches (id, text or description, ignoring case). Only
        // if it finds fewer than n does the second run, matching any text that contains X, so
        // "Vid" can find "Videos".
        for (boolean exact : new boolean[]{true, false}) {
            List<View> found = new ArrayList<>();
            List<View> roots = windows();
            // windows() lists the bottom window first, so walking it backwards puts views in a
            // dialog or popup ahead of the activity's.
            for (int i = roots.size() - 1; i >= 0; i--) {
                collect(roots.get(i), name, id(name), exact, found);
            }
            if (found.size() >= n) {
                return found.get(n - 1);
            }
        }
        throw new IllegalArgumentException("no view " + x + " on the screen");
    }

    private static void collect(View v, String x, int id, boolean exact, List<View> found) {
        // A hidden view is skipped along with its whole subtree.
        if (!v.isShown()) {
            return;
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        String description = String.valueOf(v.getContentDescription());
        if (exact ? (id != 0 && v.getId() == id) || text.equalsIgnoreCase(x) || description.equalsIgnoreCase(x)
                : text.toLowerCase().contains(x.toLowerCase())) {
            // A view is added before its children, so the index n counts in depth-first order.
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), x, id, exact, found);
            }
        }
    }

    private Activity top() {
        // Fails on an empty stack; callers check for emptiness first where that can happen.
        return stack.get(stack.size() - 1).get();
    }

    /** The top activity's window, then the shown dialogs and popups, bottom first. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        // The top activity's window always comes first, whether or not the window manager lists
        // it.
        shown.add(top().getWindow().getDecorView());
        List<View> decors = new ArrayList<>();
        // The stack's activity windows are left out of the global list, so activities below the
        // top never show and the top is not listed twice.
        for (ActivityController<? extends Activity> c : stack) {
            decors.add(c.get().getWindow().getDecorView());
        }
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Only windows that are shown and have been laid out (width above 0) count as dialogs
            // or popups.
            if (!decors.contains(root) && root.isShown() && root.getWidth() > 0) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** Idles the main looper while background work lands (until the screen stays the same for half a second of real
     * time, at most five), following the activities and services the app starts. */
    private void settle() throws Exception {
        String last = null;
        long start = System.currentTimeMillis();
        long quiet = start;
        // Ends after 500 ms of real time with no change in the screen's texts, or after 5000 ms in
        // all; a change that touches no text does not extend the wait.
        while (System.currentTimeMillis() - start < 5000 && System.currentTimeMillis() - quiet < 500) {
            // idle() runs only the main-looper work that is due now and does not move the clock
            // on. Time passes only through wait and touch.
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            List<String> screen = new ArrayList<>();
            // The stack may be empty once every activity has finished, and windows() would then
            // fail.
            for (View root : stack.isEmpty() ? new ArrayList<View>() : windows()) {
                texts(root, screen);
            }
            if (!screen.toString().equals(last)) {
                last = screen.toString();
                quiet = System.currentTimeMillis();
            }
            // Real sleep so that background threads can post their results to the looper.
            Thread.sleep(50);
        }
    }

    private void follow() throws Exception {
        Intent intent;
        // Each startService intent the app queued runs onStartCommand on that class's single
        // controller, with flags 0 and start id 1.
        while ((intent = shadowOf((android.app.Application) app).getNextStartedService()) != null) {
            service(intent.getComponent().getClassName()).withIntent(intent).startCommand(0, 1);
        }
        // Activities start in the order they were queued; open may call follow itself for
        // CLEAR_TASK.
        while ((intent = shadowOf((android.app.Application) app).getNextStartedActivity()) != null) {
            open(intent);
        }
        // The activity that called finishAffinity has every activity below it finished. affinity
        // stays set, but once those are gone nothing lies below it to finish again.
        for (int k = stack.size() - 1; k > 0; k--) {
            if (stack.get(k).get() == Task.affinity) {
                for (int i = 0; i < k; i++) {
                    stack.get(i).get().finish();
                }
            }
        }
        boolean topGone = false;
        int top = stack.size() - 1;
        // Scanning from the top down means removing entry k never shifts the lower entries still
        // to be visited.
        for (int k = top; k >= 0; k--) {
            ActivityController<? extends Activity> c = stack.get(k);
            // Only the resumed top needs pausing and stopping; open already stopped the ones
            // below.
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                if (k == top) {
                    c.pause().stop();
                    topGone = true;
                }
                c.destroy();
                stack.remove(k);
                if (k > 0) {
                    try {
                        // The result goes to the activity that is now directly below.
                        // receiveResult throws when the finished one was not started for a result,
                        // and that case is passed over.
                        shadowOf(stack.get(k - 1).get()).receiveResult(c.getIntent(),
                                shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request for its result
                    }
                }
            }
        }
        if (topGone && !stack.isEmpty()) {
            // The new top was stopped when the one above it opened, so it is restarted and
            // resumed, as on returning to it. This happens only when the top itself finished.
            stack.get(stack.size() - 1).restart().resume();
        }
        // Landscape only when the top activity asks for a fixed landscape orientation; anything
        // else means portrait.
        boolean land = !stack.isEmpty() && ActivityInfo.isFixedOrientationLandscape(top().getRequestedOrientation());
        // Turns only when the current configuration disagrees, so each turn happens once.
        if (!stack.isEmpty() && land != (app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            LocaleList locales = top().getResources().getConfiguration().getLocales(); // the language the app set stays
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            // A copy of the turned configuration that keeps the top's locales. It goes only to the
            // top activity, which handles it or is recreated according to its manifest.
            Configuration turned = new Configuration(app.getResources().getConfiguration());
            turned.setLocales(locales);
            stack.get(stack.size() - 1).configurationChange(turned);
        }
    }

    private ServiceController<? extends Service> service(String name) throws ClassNotFoundException {
        if (!services.containsKey(name)) {
            // The class must extend Service, or asSubclass throws ClassCastException.
            Class<? extends Service> cls = Class.forName(name).asSubclass(Service.class);
            // create() runs onCreate once, when the name is first seen.
            services.put(name, Robolectric.buildService(cls, new Intent().setClassName(app, name)).create());
        }
        return services.get(name);
    }

    private void open(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        // An implicit intent gets a component only when it resolves to an activity in this app's
        // own package.
        ResolveInfo resolved = component == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (resolved != null && resolved.activityInfo.packageName.equals(app.getPackageName())) {
            component = new ComponentName(app, resolved.activityInfo.name);
        }
        Class<?> cls = null;
        try {
            cls = component == null ? null : Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            // another app's activity
        }
        // Anything that is not an activity class in this app is printed and not launched; a
        // permission request gets a hint pointing to the grant and deny steps.
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            System.out.println((PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) ? "permission request (step grant allows it, deny denies it): " : "intent for another app: ") + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            return;
        }
        // SINGLE_TOP with the same class already on top delivers onNewIntent to that instance
        // instead of stacking a new one.
        if (!stack.isEmpty() && top().getClass() == cls && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            stack.get(stack.size() - 1).newIntent(intent);
            return;
        }
        // CLEAR_TASK finishes everything, and follow destroys it before the new activity is built,
        // so the new one is alone; with an empty stack, follow restarts nothing.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
            follow();
        }
        // The one below pauses, then the new one is created and resumed by setup(), and only then
        // does the one below stop, the order Android follows.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    private void report(String step) throws Exception {
        System.out.println("== " + step);
        if (stack.isEmpty()) {
            System.out.println("the app has no activity left");
            return;
        }
        System.out.println("activity: " + top().getClass().getName());
        // A dialog's class is printed only while the latest dialog is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
        }
        List<View> roots = windows();
        for (View root : roots) {
            // TYPE_BASE_APPLICATION is the activity's window. Other types below 1000 are
            // application windows such as dialogs, and 1000 and above (sub-windows such as popups)
            // are reported as popups.
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            System.out.println((type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "screen" : type < 1000 ? "dialog" : "popup")
                    + " texts: " + String.join(" | ", texts));
        }
        // Toasts are compared by identity with the last one printed, so a toast shown again with
        // the same text still counts as new.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification n = posted.getNotification();
            List<String> actions = new ArrayList<>();
            for (Notification.Action action : n.actions == null ? new Notification.Action[0] : n.actions) {
                actions.add(String.valueOf(action.title));
            }
            String notice = n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " | actions: " + String.join(", ", actions);
            // put returns the previous text, so the notice is printed when the key is new or its
            // text changed; a null tag becomes "null" in the key.
            if (!notice.equals(notices.put(posted.getTag() + posted.getId(), notice))) {
                System.out.println("notification: " + notice);
            }
        }
        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        // Math.min keeps the sublist valid if the log has shrunk: with logs 40 and 10 lines, it
        // gives the empty range 10 to 10. Only ERROR and above are printed.
        for (ShadowLog.LogItem item : all.subList(Math.min(logs, all.size()), all.size())) {
            if (item.type >= Log.ERROR) {
                System.out.println("log: " + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
            }
        }
        logs = all.size();
        System.out.println("png: " + shot(roots, step));
    }

    private static void texts(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            // TextView subclasses such as buttons are included too. Text has its newlines
            // flattened, an empty field with a hint shows "[hint]", and an empty field without a
            // hint is left out.
            if (text.length() > 0 || hint != null) {
                texts.add(text.length() > 0 ? text.toString().replace('\n', ' ') : "[" + hint + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** Draws the windows one over the other (dimming below a dialog that asks for it) into target/start/NN.png. */
    private String shot(List<View> roots, String step) throws Exception {
        View base = top().getWindow().getDecorView();
        // Sized to the top activity's window, but at least 1x1, since createBitmap rejects a size
        // of 0 before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            // Resolved left to right, so START and END become LEFT and RIGHT.
            int gravity = Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR);
            int x = lp.x;
            int y = lp.y;
            int h = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int v = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // With a 720-wide bitmap, a 300-wide centred popup and lp.x 0, x is 210; with RIGHT,
            // lp.x counts in from the right edge.
            x = h == Gravity.CENTER_HORIZONTAL ? x + (bitmap.getWidth() - root.getWidth()) / 2 : h == Gravity.RIGHT ? bitmap.getWidth() - root.getWidth() - x : x;
            y = v == Gravity.CENTER_VERTICAL ? y + (bitmap.getHeight() - root.getHeight()) / 2 : v == Gravity.BOTTOM ? bitmap.getHeight() - root.getHeight() - y : y;
            if (root != base && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim covers everything drawn so far, before the dialog itself is drawn; a
                // dimAmount of 0.6 gives alpha 153.
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            // save and restore keep one window's offset from moving the next.
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        // The number is two digits and the step's non-alphanumeric runs become '_': shot 3 of
        // "click:Videos" is target/start/03-click_Videos.png.
        File file = new File(String.format("target/start/%02d-%s.png", shots++, step.replaceAll("[^A-Za-z0-9]+", "_")));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The task: the app's activities share one, so finishAffinity() ends the activities below the caller too. */
    @Implements(Activity.class)
    public static class Task extends ShadowActivity {
        /**
         * The last activity that called finishAffinity. It is static and read by follow.
         */
        static Activity affinity;

        @Implementation
        @Override
        protected void finishAffinity() {
            // Robolectric's own handling runs first and marks this activity as finishing; the
            // caller is then recorded so follow can finish those below it.
            super.finishAffinity();
            affinity = realActivity;
        }
    }
}
