/*
 * Drives the full-screen video activity through Robolectric with intents built in the test. One
 * test plays a channel in each of the four slots. It expects that slot's image view to be
 * registered in CommonData, a frame to be stored for it, and the keep-screen-on flag to be set.
 * The other test expects intents that lack the needed extras to end in a toast and a finishing
 * activity.
 */
package com.dorvero.xssecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alsalix.tlmdvrcms.FullVideo;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import datastruct.CommonData;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FullVideoTest extends AppTest {
    @Test
    public void playsEachChannelInItsSlot() {
        // Channel "5" lies outside 0..2 and is still expected in the fourth slot, the one that
        // takes any channel above 2.
        String[] channels = {"0", "1", "2", "5"};
        int[] views = {R.id.fullimageview1, R.id.fullimageview2, R.id.fullimageview3, R.id.fullimageview4};
        for (int slot = 0; slot < 4; slot++) {
            Intent intent = new Intent().putExtra("CHANNEL", channels[slot]).putExtra("WND", "0").putExtra("DEVICEID", "dev1");
            FullVideo video = Robolectric.buildActivity(FullVideo.class, intent).setup().get();
            assertSame(video.findViewById(views[slot]), CommonData.mImageView[slot]);
            assertNotNull("frame of slot " + slot, CommonData.bm[slot]);
            assertTrue((video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        }
    }

    @Test
    public void missingExtrasToastAndClose() {
        for (Intent intent : new Intent[] {new Intent().putExtras(new Bundle()), new Intent(), new Intent().putExtra("CHANNEL", "1")}) {
            FullVideo video = Robolectric.buildActivity(FullVideo.class, intent).setup().get();
            assertEquals("Values not available", ShadowToast.getTextOfLatestToast());
            assertTrue(video.isFinishing());
        }
    }
}
