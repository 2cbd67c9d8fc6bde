/*
 * Shows one channel's video full screen. onCreate reads channel, window and device id from the
 * launching intent and puts the matching image view into the shared CommonData slot for that
 * channel. It then clears that slot's bitmap and starts playback through CommonData.dvrclient.
 * Writing the static slots replaces any view registered there earlier.
 */
package alsalix.tlmdvrcms;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvero.xssecure.R;

import datastruct.CommonData;

public class FullVideo extends AppCompatActivity {

    String channel, wnd, deviceId;
    Short channelshort, wndshort;

    ImageView imageView1, imageView2, imageView3, imageView4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is showing, so the screen does not time out
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.fullvideo);

        imageView1 = findViewById(R.id.fullimageview1);
        imageView2 = findViewById(R.id.fullimageview2);
        imageView3 = findViewById(R.id.fullimageview3);
        imageView4 = findViewById(R.id.fullimageview4);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // DEVICEID is not part of the check, so deviceId can be null when it reaches PlayVideo.
        if (bundle != null && bundle.getString("CHANNEL") != null && bundle.getString("WND") != null) {
            channel = bundle.getString("CHANNEL");
            wnd = bundle.getString("WND");
            deviceId = bundle.getString("DEVICEID");

            channelshort = Short.valueOf(channel);
            wndshort = Short.valueOf(wnd);
        }

        // Both stay null without extras or without either key, which leads to the toast and finish().
        if ((channelshort != null) && (wndshort != null)) {

            Log.e(" MSG ^^^^^  " + channelshort, " *******  " + wndshort);

            // The channel picks both the view and the slot: 0, 1 and 2 map to imageView1 to
            // imageView3 and slots 0 to 2. Any other value, such as 7 or -1, falls through to
            // imageView4 and slot 3.
            if (channelshort == 0) {
                CommonData.mImageView[0] = imageView1;
                // The slot's stored bitmap is cleared before PlayVideo, so no earlier frame for
                // this channel is kept when playback starts.
                CommonData.bm[0] = null;

                CommonData.dvrclient.PlayVideo(deviceId, channelshort, wndshort.shortValue());


            } else if (channelshort == 1) {
                CommonData.mImageView[1] = imageView2;
                CommonData.bm[1] = null;
                CommonData.dvrclient.PlayVideo(deviceId, channelshort, wndshort.shortValue());
            } else if (channelshort == 2) {
                CommonData.mImageView[2] = imageView3;
                CommonData.bm[2] = null;
                CommonData.dvrclient.PlayVideo(deviceId, channelshort, wndshort.shortValue());
            } else {
                CommonData.mImageView[3] = imageView4;
                CommonData.bm[3] = null;
                CommonData.dvrclient.PlayVideo(deviceId, channelshort, wndshort.shortValue());

            }


        } else {
            Toast.makeText(this, "Values not available", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes this screen after the default back handling has run.
        finish();
    }
}
