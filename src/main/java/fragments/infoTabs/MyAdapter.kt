/*
 * Supplies a pager with one fragment per tab, each built from the same list of report records. For
 * each position, getItem turns every record into a VehicleInfo holding the asset name, one metric
 * and optional time, place and reading fields. It then sorts the list and hands it to a
 * FragmentValues. Tabs 0 and 6 use start and end times sorted oldest first, and tabs 1 to 5 use
 * distance, speed, idle, parked and moved time sorted largest first.
 */
package fragments.infoTabs

import PojoResponse.AllVehiclesReportD
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * totalTabs is reported as the page count, and data is read again on every getItem call, so
 * replacing it changes only fragments created afterwards.
 */
class MyAdapter(
    fm: FragmentManager,
    var totalTabs: Int,
    var data: List<AllVehiclesReportD>
) :
    FragmentStatePagerAdapter(fm) {

    // this is for fragment tabs
    override fun getItem(position: Int): Fragment {
        // The pager calls this for each position it needs, and every branch builds a new list and
        // fragment, so nothing is cached between calls.
        when (position) {
            0 -> {
                val vehicleList = ArrayList<VehicleInfo>()
                for (i in data.indices) {
                    // Start rows carry a value of 0, and the start time, coordinates and start
                    // odometer reading fill the optional fields.
                    vehicleList.add(
                        VehicleInfo(
                            data[i].assetName,
                            0,
                            VehicleInfo.TYPE_START,
                            data[i].starttime,
                            data[i].startlat,
                            data[i].startlong,
                            data[i].odoStartReading
                        )
                    )
                }
                // Sorting on the parsed LocalDateTime orders by year, then month, day and time,
                // whereas comparing raw dd-MM-yyyy strings would rank the day of month first. A
                // datetime that does not match the pattern, including an empty one, makes parse
                // throw.
                vehicleList.sortBy { LocalDateTime.parse(it.datetime,DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")) }
                return FragmentValues(vehicleList)
            }
            1 -> {
                val vehicleList = ArrayList<VehicleInfo>()
                for (i in data.indices) {
                    vehicleList.add(
                        VehicleInfo(
                            data[i].assetName,
                            data[i].distance.toInt(),
                            VehicleInfo.TYPE_DISTANCE
                        )
                    )
                }
                if (vehicleList.size > 1) {
                    // A descending sort puts the largest distance first, so values 12, 40 and 7
                    // come out as 40, 12, 7.
                    vehicleList.sortByDescending { it.value }
                }
                return FragmentValues(vehicleList)
            }
            2 -> {
                val vehicleList = ArrayList<VehicleInfo>()
                for (i in data.indices) {
                    // maxSpeedTime and its coordinates fill the time and place fields, and
                    // overspeedCount goes into the odometer field.
                    vehicleList.add(
                        VehicleInfo(
                            data[i].assetName,
                            data[i].speedKPH,
                            VehicleInfo.TYPE_SPEED,
                            data[i].maxSpeedTime,
                            data[i].latitude,
                            data[i].longitude,
                            data[i].overspeedCount
                        )
                    )
                }
                if (vehicleList.size > 1) {
                    vehicleList.sortByDescending { it.value }
                }
                return FragmentValues(vehicleList)
            }
            3 -> {
                val vehicleList = ArrayList<VehicleInfo>()
                for (i in data.indices) {
                    // The fourth argument is positional, so idleCount fills the datetime field.
                    vehicleList.add(
                        VehicleInfo(
                            data[i].assetName,
                            data[i].idleTime.toInt(),
                            VehicleInfo.TYPE_SECOND,
                            data[i].idleCount
                        )
                    )
                }
                if (vehicleList.size > 1) {
                    vehicleList.sortByDescending { it.value }
                }
                return FragmentValues(vehicleList)
            }
            4 -> {
                val vehicleList = ArrayList<VehicleInfo>()
                for (i in data.indices) {
                    // As in the idle tab, parkCount fills the datetime field by position.
                    vehicleList.add(
                        VehicleInfo(
                            data[i].assetName,
                            data[i].parkedTime.toInt(),
                            VehicleInfo.TYPE_SECOND,
                            data[i].parkCount
                        )
                    )
                }
                if (vehicleList.size > 1) {
                    vehicleList.sortByDescending { it.value }
                }
                return FragmentValues(vehicleList)
            }
            5 -> {
                val vehicleList = ArrayList<VehicleInfo>()
                for (i in data.indices) {
                    // Moved time has no count, so the optional fields keep their empty defaults.
                    vehicleList.add(
                        VehicleInfo(
                            data[i].assetName,
                            data[i].movedTime.toInt(),
                            VehicleInfo.TYPE_SECOND
                        )
                    )
                }
                if (vehicleList.size > 1) {
                    vehicleList.sortByDescending { it.value }
                }
                return FragmentValues(vehicleList)
            }
            6 -> {
                val vehicleList = ArrayList<VehicleInfo>()
                for (i in data.indices) {
                    // The end tab also uses TYPE_START, filled with the end time, end coordinates
                    // and end odometer reading.
                    vehicleList.add(
                        VehicleInfo(
                            data[i].assetName,
                            0,
                            VehicleInfo.TYPE_START,
                            data[i].endtime,
                            data[i].endlat,
                            data[i].endlong,
                            data[i].odoEndReading
                        )
                    )
                }
                // This uses the same parse-based ordering as the first tab, so the earliest end
                // time comes first.
                vehicleList.sortBy { LocalDateTime.parse(it.datetime,DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")) }
                return FragmentValues(vehicleList)
            }
            else -> return getItem(position)
        }
    }

    /**
     * Only positions 0 to 6 have their own branch, and the count returned here decides which
     * positions the pager asks for.
     */
    override fun getCount(): Int {
        return totalTabs
    }

}
