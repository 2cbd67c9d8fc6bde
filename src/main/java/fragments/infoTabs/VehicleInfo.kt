/*
 * Holds one tab row: asset name, integer metric, type code, and optional text fields that default
 * to empty.
 */
package fragments.infoTabs

import java.io.Serializable

data class VehicleInfo(
    var assetName: String,
    var value: Int,
    var type: String,
    var datetime:String="",
    var lat:String="",
    var lng:String="",
    var odometer:String="",
) : Serializable {

    /**
     * The codes are plain vars, shared by all instances.
     */
    companion object {
        var TYPE_SECOND = "1"
        var TYPE_DISTANCE = "2"
        var TYPE_SPEED = "3"
        var TYPE_START = "4"
    }
}
