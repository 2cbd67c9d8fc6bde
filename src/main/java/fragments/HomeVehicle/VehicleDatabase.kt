package fragments.HomeVehicle

import android.content.Context

/** The vehicles kept on this device, in the database NAME. */
class VehicleDatabase private constructor(private val context: Context) {

    /** Drops the stored vehicles, so that they are loaded again from the server. */
    fun deleteVehicleDatabase() = context.deleteDatabase(NAME)

    companion object {
        const val NAME = "vehicle_db"

        @JvmStatic
        fun getInstance(context: Context) = VehicleDatabase(context.applicationContext)
    }
}
