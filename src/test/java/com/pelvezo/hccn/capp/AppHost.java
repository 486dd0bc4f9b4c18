package com.pelvezo.hccn.capp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvezo.hccn.capp.config.URLConfig;
import com.pelvezo.hccn.capp.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Plays Android's part for the app in Robolectric: the backend stand-in on 127.0.0.1 with the
 * capp.backend.url setting pointing at it, the device's id and granted permissions, MainActivity
 * started from the launcher intent, the main looper run while the app's background work answers.
 */
public class AppHost {

    public final BackendServer server;
    public ActivityController<MainActivity> controller;

    public AppHost(BackendServer server) {
        this.server = server;
        System.setProperty(URLConfig.BACKEND_URL_PROPERTY, server.url());
        // The in-memory session of an app started by an earlier test in this JVM.
        com.pelvezo.hccn.capp.provider.LoginProvider.get().logout();
        // FileProvider keeps the folders of an earlier test's app; each test's storage is new.
        try {
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the device id that CappUtils reads and grants the permissions the user would allow. */
    public AppHost device(String deviceId, String... permissions) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
        // External storage mounted, its public folders (Pictures) under its root, as on a device.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(
                android.os.Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        return this;
    }

    public MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        settle();
        return controller.get();
    }

    /**
     * A customer registered at the server on this device, first start of this install: guide
     * (skip), card id (prefilled from the device, Next), PIN, then the home tabs.
     */
    public MainActivity home(String deviceId, String pin, String... permissions) {
        device(deviceId, permissions).launch();
        waitFor("guide", () -> view(R.id.btn_skip_to_registration) != null);
        click(R.id.btn_skip_to_registration);
        waitFor("card id", () -> view(R.id.btn_next) != null && view(R.id.btn_next).isEnabled());
        click(R.id.btn_next);
        waitFor("PIN", () -> view(R.id.btn_key_0) != null);
        keys(pin);
        waitFor("home", () -> shown(com.pelvezo.hccn.capp.ui.fragment.HomePageFragment.class) != null);
        settle();
        return activity();
    }

    /**
     * An eligible customer registers on a new device: guide (skip), card id typed, the SMS code the
     * server sent, terms accepted, PIN created and confirmed, PIN not required, then the home tabs.
     */
    public MainActivity register(String deviceId, String idCard, String phone, String pin) {
        device(deviceId).launch();
        waitFor("guide", () -> view(R.id.btn_skip_to_registration) != null);
        click(R.id.btn_skip_to_registration);
        waitFor("card id", () -> view(R.id.btn_next) != null);
        codeBox(idCard);
        click(R.id.btn_next);
        waitFor("SMS code", () -> shown(com.pelvezo.hccn.capp.ui.fragment.RegistrationSmsFragment.class) != null);
        codeBox(server.lastSmsCode(phone));
        click(R.id.btn_login);
        click(R.id.btn_action);
        keys(pin);
        keys(pin);
        click(R.id.btn_close);
        click(R.id.btn_ok);
        waitFor("home", () -> shown(com.pelvezo.hccn.capp.ui.fragment.HomePageFragment.class) != null);
        settle();
        return activity();
    }

    /** Types characters into the shown code box (card id, SMS code). */
    public void codeBox(String text) {
        com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxFragment box = shown(com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxFragment.class);
        for (char c : text.toCharArray()) {
            box.addCharacter(c);
        }
        settle();
    }

    /**
     * A later start in a new process: the activity is destroyed and the process's memory (the
     * session in LoginProvider, the app's component with its singletons) is dropped; the app's
     * files and preferences stay. Then the launcher starts MainActivity again.
     */
    public MainActivity restart() throws ReflectiveOperationException {
        controller.pause().stop().destroy();
        com.pelvezo.hccn.capp.provider.LoginProvider.get().logout();
        java.lang.reflect.Field component = com.pelvezo.hccn.capp.App.class.getDeclaredField("mMainComponent");
        component.setAccessible(true);
        component.set(com.pelvezo.hccn.capp.App.getInstance(), null);
        return launch();
    }

    /**
     * Types into the focused field the way the soft keyboard does ('\b' deletes one character);
     * with no field focused it first taps the first one shown (a code box moves on by itself).
     */
    public void type(String text) {
        for (char c : text.toCharArray()) {
            View focus = roots().get(0).findFocus();
            if (!(focus instanceof android.widget.EditText)) {
                firstEditText(roots().get(0)).requestFocus();
                focus = roots().get(0).findFocus();
            }
            android.text.Editable editable = ((android.widget.EditText) focus).getText();
            if (c == '\b') {
                editable.delete(Math.max(0, editable.length() - 1), editable.length());
            } else {
                editable.append(c);
            }
            ShadowLooper.idleMainLooper();
        }
        settle();
    }

    private static View firstEditText(View v) {
        if (v instanceof android.widget.EditText && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = firstEditText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Switches the device's network connection on or off. */
    public void online(boolean connected) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                true, android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** Installs another app whose activity handles the action (and MIME type, if given): a camera, a PDF viewer. */
    public void installApp(String action, String mimeType) throws Exception {
        android.content.ComponentName app = new android.content.ComponentName("other.app", "other.app.A" + action.hashCode());
        android.content.IntentFilter filter = new android.content.IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (mimeType != null) {
            filter.addDataType(mimeType);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** Types digits on the PIN keypad. */
    public void keys(String digits) {
        for (char c : digits.toCharArray()) {
            click(activity().getResources().getIdentifier("btn_key_" + c, "id", R.class.getPackage().getName()));
        }
    }

    public MainActivity activity() {
        return controller.get();
    }

    /**
     * Plays the other app the app started for a result (gallery, camera): MainActivity is stopped
     * meanwhile, then gets the result and resumes, as Android delivers it. Returns the started intent.
     */
    public Intent answer(int resultCode, Intent data) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(activity()).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("No activity started for a result; " + describe());
        }
        controller.pause().stop().start();
        shadowOf(activity()).receiveResult(started.intent, resultCode, data);
        controller.resume();
        settle();
        return started.intent;
    }

    /** The user's answer in the system's permission dialog to the app's last request (MainActivity paused meanwhile). */
    public void answerPermissions(boolean grant) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        for (String permission : request.requestedPermissions) {
            // After a plain "deny" Android asks again with a rationale.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, !grant);
        }
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        controller.pause();
        shadowOf(activity()).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        controller.resume();
        settle();
    }

    /** Hands an intent that Android routes to the running MainActivity (singleTask) to its onNewIntent. */
    public void deliver(Intent intent) {
        controller.pause().newIntent(intent).resume();
        settle();
    }

    /** Runs the app's own activity (e.g. the cropper) that MainActivity started for a result and hands its result back. */
    public Intent runForResult(Class<? extends Activity> type) {
        Intent started = shadowOf(activity()).peekNextStartedActivityForResult().intent;
        Activity other = Robolectric.buildActivity(type, started).setup().get();
        return answer(shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
    }

    /** Runs the main looper until the app is idle and no request answered for a moment. */
    public void settle() {
        int before = -1;
        for (int quiet = 0, i = 0; quiet < 5 && i < 400; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            int now = server.requestLog().size();
            quiet = now == before ? quiet + 1 : 0;
            before = now;
            sleep(30);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what + "; screen: " + describe());
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The innermost visible fragment of the given type, or null. */
    public <T extends Fragment> T shown(Class<T> type) {
        return find(activity().getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded() || f.isHidden()) {
                continue;
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
            if (type.isInstance(f) && (f.isVisible() || f instanceof DialogFragment)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Clicks the view with the given id on the screen or in a shown dialog. */
    public void click(int id) {
        View v = view(id);
        if (v == null) {
            throw new AssertionError("No view " + id + " on " + describe());
        }
        v.performClick();
        settle();
    }

    /** Clicks the shown view that displays the text (or its nearest clickable parent). */
    public void clickText(String text) {
        View v = find(text);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("No text '" + text + "' on " + describe());
        }
        v.performClick();
        settle();
    }

    /** The shown TextView whose text is the given one, or null. */
    public TextView find(String text) {
        for (View root : roots()) {
            TextView v = find(root, text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static TextView find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public View view(int id) {
        for (View root : roots()) {
            View v = shownView(root, id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The first shown view with the id (a layout may hold several alternatives with one id). */
    private static View shownView(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownView(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public String text(int id) {
        View v = view(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        addDialogs(activity().getSupportFragmentManager(), roots);
        roots.add(activity().getWindow().getDecorView());
        return roots;
    }

    private static void addDialogs(FragmentManager fm, List<View> roots) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded()) {
                continue;
            }
            addDialogs(f.getChildFragmentManager(), roots);
            if (f instanceof DialogFragment) {
                Dialog d = ((DialogFragment) f).getDialog();
                if (d != null && d.isShowing()) {
                    roots.add(0, d.getWindow().getDecorView());
                }
            }
        }
    }

    /** The shown fragments (dialogs first) and the visible texts, the way a person reads the screen. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        List<String> names = new ArrayList<>();
        names(activity().getSupportFragmentManager(), names);
        sb.append("screen: ").append(names).append('\n');
        for (View root : roots()) {
            texts(root, sb);
        }
        return sb.toString();
    }

    private static void names(FragmentManager fm, List<String> out) {
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.isAdded() && (f.isVisible() || f instanceof DialogFragment)) {
                out.add(f.getClass().getSimpleName());
                names(f.getChildFragmentManager(), out);
            }
        }
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public File screenshot(File file) throws Exception {
        View root = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
