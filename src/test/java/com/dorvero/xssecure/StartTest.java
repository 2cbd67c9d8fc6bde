/*
 * Checks the manifest wiring: the application class is GlobalApp and the launcher intent resolves
 * to MainActivity. The home screen built from that intent shows both entry texts. Each click is
 * expected to start its own screen, the all-assets list or the extra-info tabs.
 */
package com.dorvero.xssecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import fragments.assetinfo.validtill.AllAssetsActivity;
import fragments.infoTabs.InfoTabsMain;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
    @Test
    public void startsHomeFromManifestAndOpensBothEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GlobalApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TextView assets = main.findViewById(R.id.tvMyAssets), info = main.findViewById(R.id.tvExtraInfo);
        assertEquals("My assets", assets.getText().toString());
        assertEquals("Extra info", info.getText().toString());
        // getNextStartedActivity consumes the intent, so the second check sees only the activity
        // started by the second click.
        assets.performClick();
        assertEquals(AllAssetsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        info.performClick();
        assertEquals(InfoTabsMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
