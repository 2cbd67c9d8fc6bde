/*
 * Lets the Robolectric runner host one run of the app. It builds the intent from system
 * properties, then keeps the activity running for about three seconds. Afterwards it walks the
 * visible view tree for text and renders the window into a PNG.
 */
package com.dorvero.xssecure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The host of stubs/run-app, not a test: Android's part only. Signs in as the stub server's sample
 * user, starts the app's launcher activity (or the activity app.activity with the string extras
 * app.extras, "KEY=VALUE ..."), waits for its calls, prints the texts on screen and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTest.signIn("http://127.0.0.1:" + System.getProperty("app.port"));
        String name = System.getProperty("app.activity", "");
        // An empty app.activity picks the launcher intent. Otherwise the class name is set on a
        // plain intent.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // An empty extras bundle is attached first, so the activity finds a bundle even when no
        // extras are given.
        intent.putExtras(new Bundle());
        for (String pair : System.getProperty("app.extras", "").split(" ")) {
            // Each pair is split at its first '=', so a value may itself contain '='. Tokens
            // without any '=' are skipped.
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs for 3 seconds, calling waitUntil with an always-true condition on each pass and
        // sleeping 50 ms between passes.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            AppTest.waitUntil(() -> true);
            Thread.sleep(50);
        }
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root);
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // The native graphics mode lets the decor view draw real pixels at its laid-out size.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE, together with its children, and
     * prints only non-empty texts.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
