package fragments.assetinfo

import MYView.TView
import PojoResponse.DAllAssetsValidTill
import android.os.Bundle
import com.dorvero.xssecure.PlainActivity
import com.dorvero.xssecure.R

/** Opened from an active asset of My assets; shows the asset it was given. */
class ChangeAssetIconActivity : PlainActivity("TXT_CHANGE_ICON") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val asset = intent.getBundleExtra("data")!!.getSerializable("data") as DAllAssetsValidTill
        findViewById<TView>(R.id.tvBody).text = asset.assetName + "\n" + asset.assetSubType
    }
}
