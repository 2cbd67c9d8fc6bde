package Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date texts. The server sends subscription ends as "yyyy-MM-dd HH:mm:ss" and report times as
 * "dd-MM-yyyy HH:mm:ss"; requests carry dates as y-M-d, as the date picker sends them.
 */
object DateFormate {
    private const val SERVER = "yyyy-MM-dd HH:mm:ss"
    private const val REPORT = "dd-MM-yyyy HH:mm:ss"

    private fun format(date: String, from: String, to: String): String =
        SimpleDateFormat(to, Locale.ENGLISH).format(SimpleDateFormat(from, Locale.ENGLISH).parse(date)!!)

    private fun yesterday(pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -1)
        return SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.time)
    }

    /** "2025-03-09 10:00:00" gives "09 Mar 2025". */
    fun getonlyDateDDMMMYYYY(date: String) = format(date, SERVER, "dd MMM yyyy")

    fun getCurrentTime(): String = SimpleDateFormat(SERVER, Locale.ENGLISH).format(Date())

    /** A report time as its time of day: "09-03-2025 14:05:00" gives "02:05 PM". */
    fun formatSimpleServerDate(date: String) = format(date, REPORT, "hh:mm a")

    /** A report time with its day: "09-03-2025 14:05:00" gives "09 Mar, 02:05 PM". */
    fun formatSimpleServerDate2(date: String) = format(date, REPORT, "dd MMM, hh:mm a")

    /** A report time as "HH:mm". */
    fun getonlyTimeHHMM(date: String) = format(date, REPORT, "HH:mm")

    /** A duration in seconds as hours, minutes and seconds: 3725 gives "01:02:05". */
    fun formatMSeconds2(seconds: Int) =
        String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

    /** Yesterday as the request date, y-M-d. */
    fun getYesterdayDateString() = yesterday("yyyy-M-d")

    /** Yesterday as the title bar shows it, d-M-y. */
    fun getYesterdayDateStringForDisplay() = yesterday("d-M-yyyy")
}
