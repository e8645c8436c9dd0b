package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {
    /**
     * 获取格式化时间
     */
    @JvmStatic
    fun formatDateTime(ms: Long): String {
        // A new SimpleDateFormat per call, since instances are not thread-safe. The default locale
        // and time zone apply.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date(ms)
        return format.format(date)
    }

    /**
     * 获取格式化时间
     */
    @JvmStatic
    fun formatDate(millis: Long): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val date = Date(millis)
        return format.format(date)
    }

    /**
     * 时间换算
     */
    @JvmStatic
    fun parseMillis(pattern:String, strDate:String): Long {
        var parseDate: Date? = null
        try {
            parseDate = parseDate(pattern, strDate)
        } catch (e: ParseException) {
            parseDate = null
        }
        return if (parseDate == null) 0 else parseDate.time
    }

    /**
     * Parse a Date from a string
     *
     * @param aMask      the date mask being used
     *
     * @param strDate    a String date representation to parse
     *
     * @return a Date object, or null if strDate can't be parsed
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun parseDate(aMask: String, strDate: String): Date? {
        var date: Date? = null
        // Lenient parsing is the default, so out-of-range fields roll over; for example a month of
        // 13 becomes January of the next year.
        val df: SimpleDateFormat = SimpleDateFormat(aMask)
        try {
            date = df.parse(strDate)
        } catch (pe: ParseException) {
            date = null
        }
        return date
    }
}
