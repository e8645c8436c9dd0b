package unnamed

object TimeConvertUtils {
    /** "HH:mm" (24-hour) to "h:mm AM"/"h:mm PM". */
    fun toTwelveHour(time: String): String {
        val (h, m) = time.split(":").map { it.toInt() }
        // "00:05" gives "12:05 AM", and "13:30" gives "1:30 PM".
        return String.format("%d:%02d %s", if (h % 12 == 0) 12 else h % 12, m, if (h < 12) "AM" else "PM")
    }
}
