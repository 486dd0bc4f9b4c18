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
    }

    /** Sets the device id that CappUtils reads and grants the permissions the user would allow. */
    public AppHost device(String deviceId, String... permissions) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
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

    public MainActivity activity() {
        return controller.get();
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

    public View view(int id) {
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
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
