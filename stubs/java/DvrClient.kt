/*
 * Stand-in for the DVR device's client, which streams a channel's video from the device: here
 * PlayVideo shows one plain frame, a colour per slot, in the slot's view of CommonData.
 */
package dvrclient

import android.graphics.Bitmap
import android.graphics.Color
import datastruct.CommonData

class DvrClient {
    fun PlayVideo(deviceId: String?, channel: Short, wnd: Short) {
        val slot = if (channel in 0..2) channel.toInt() else 3
        val frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888)
        frame.eraseColor(intArrayOf(Color.BLUE, Color.GREEN, Color.MAGENTA, Color.YELLOW)[slot])
        CommonData.bm[slot] = frame
        CommonData.mImageView[slot]?.setImageBitmap(frame)
    }
}
