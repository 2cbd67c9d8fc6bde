package datastruct;

import android.graphics.Bitmap;
import android.widget.ImageView;

import dvrclient.DvrClient;

/** The state that the video screens share with the DVR client: four slots, each a view and its last frame. */
public class CommonData {
    public static ImageView[] mImageView = new ImageView[4];
    public static Bitmap[] bm = new Bitmap[4];
    public static DvrClient dvrclient = new DvrClient();
}
