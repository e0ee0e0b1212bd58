/*
 * Converts between epoch milliseconds, Date, Calendar and formatted strings, and builds Chinese
 * relative-time and countdown labels for display. Formatters are created fresh through getFormat
 * or dateToString on each call. The parsing helpers report failure with -1, null or an empty
 * string instead of throwing, except parseCalendar. Relative labels read the current clock and
 * default time zone at call time.
 */
package com.velmero.base.utils.kotin

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /**
     * 单位
     */
    enum class UNIT(var value: Long) {
        /**
         * Each constant holds its length in milliseconds; millis2TimeSpan divides a millisecond
         * difference by this value, so DAY turns 172800000 into 2.
         */
        MILLIONSECOND(1),    //毫秒
        SECOND(1000),   //秒
        MIN(60 * 1000),   //分
        HOUR(60 * 60 * 1000),   //时
        DAY(24 * 60 * 60 * 1000);   //天
    }

    /**
     * 常用日期格式
     */
    const val DAY_FORMAT = "yyyy-MM-dd"
    const val DAY_FORMAT_V2 = "yyyy.MM.dd"
    const val DAY_FORMAT_V3 = "dd"
    const val DAY_FORMAT_V4 = "yyyyMMdd"
    const val DAY_FORMAT_V5 = "MM月dd日"
    const val TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val DEFAULT_FORMAT = TIME_FORMAT
    const val MINUTE_FORMAT = "yyyy-MM-dd HH:mm"
    const val HOUR_FORMAT = "HH:mm"
    const val MONTH_FORMAT = "yyyy-MM"
    const val YEAR_FORMAT = "yyyy"
    const val MONTH_FORMAT_V2 = "MM"
    const val MONTH_DAY_MINUTE_FORMAT = "MM-dd HH:mm"


    /**
     * Builds a new SimpleDateFormat on every call with the default locale and time zone, so the
     * default arguments below never share one formatter between calls.
     */
    fun getFormat(formatString: String): DateFormat {
        return SimpleDateFormat(formatString)
    }

    /**
     * 获取当前时间毫秒数
     */
    val nowMillis: Long
        get() = System.currentTimeMillis()

    /**
     * 获取当前时间秒数
     */
    val nowSecond: Long
        get() = System.currentTimeMillis() / 1000

    /**
     * 获取当前时间字符串
     */
    fun getNowString(format: DateFormat = getFormat(DEFAULT_FORMAT)): String {
        return millis2String(nowMillis, format)
    }

    /**
     * 获取当前时间Date
     */
    val nowDate: Date
        get() = Date()

    // ***************** 获取特定时区的时间 *********************

    fun toUtc(time: Long): Long {
        val zone = TimeZone.getDefault()
        return toUtc(time, zone)
    }

    /**
     * Subtracts only the raw offset, so daylight-saving shifts are not applied; for a zone at
     * UTC+8 the result is 28800000 smaller than the input.
     */
    fun toUtc(t: Long, zone: TimeZone): Long {
        return t - zone.rawOffset
    }

    fun fromUtc(time: Long, zone: TimeZone): Long {
        return time + zone.rawOffset
    }

    fun fromUtc(time: Long): Long {
        val zone = TimeZone.getDefault()
        return fromUtc(time, zone)
    }

    // ***************** 毫秒 时间戳 与 字符串时间 之间的转换 *********************

    /**
     * 根据格式化形式将毫秒输出为字符串
     */
    @JvmOverloads
    fun millis2String(millis: Long, format: DateFormat = getFormat(DEFAULT_FORMAT)): String {
        // Example: 0 with the default pattern gives "1970-01-01 08:00:00" in a UTC+8 zone, because
        // the formatter uses the default time zone.
        return format.format(Date(millis))
    }

    /**
     * 根据指定格式将字符串转换为毫秒输出
     */
    @JvmOverloads
    fun string2Millis(time: String, format: DateFormat = getFormat(DEFAULT_FORMAT)): Long {
        // Only the start of the text must match the pattern; a ParseException is printed and
        // swallowed, and -1 is returned.
        try {
            return format.parse(time).time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return -1
    }

    /**
     * 根据指定格式将字符串时间转化成日期
     */
    @JvmOverloads
    fun string2Date(time: String, format: DateFormat = getFormat(DEFAULT_FORMAT)): Date? {
        try {
            return format.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return null
    }

    // ***************** Date类型 与 毫秒 时间戳 的转换 *********************

    fun date2String(date: Date): String {
        return date2String(date, getFormat(DEFAULT_FORMAT))
    }

    fun date2String(date: Date, format: DateFormat = getFormat(DEFAULT_FORMAT)): String {
        return format.format(date)
    }

    fun date2Millis(date: Date): Long {
        return date.time
    }

    fun millis2Date(millis: Long): Date {
        return Date(millis)
    }

    // ***************** 获取时间差 *********************

    /**
     * 判断是否已过期
     * @param millis 距离1970年1月1日0点0分0秒的毫秒数
     * @param unit UNIT 单位(秒, 分, 时, 天)
     * @return 时间差值小于等于0则已过期, 大于0则未过期
     */
    fun isExpired(millis: Long, unit: UNIT): Boolean {
        // Because getTimeSpan truncates toward zero, a deadline less than one unit ahead counts as
        // expired: 30 seconds ahead with MIN gives 0, so this returns true.
        return getTimeSpanByNow(millis, unit) <= 0
    }

    /**
     * 获取与现在时间的差值
     * @param millis 距离1970年1月1日0点0分0秒的毫秒数
     * @param unit UNIT 单位(秒, 分, 时, 天)
     * @return 时间差值
     */
    fun getTimeSpanByNow(millis: Long, unit: UNIT): Long {
        return getTimeSpan(millis, System.currentTimeMillis(), unit)
    }

    /**
     * 时间差值计算
     * @param millis1 时间戳1
     * @param millis2 时间戳2
     * @param unit UNIT 单位(秒, 分, 时, 天)
     * @return 时间差值
     */
    fun getTimeSpan(millis1: Long, millis2: Long, unit: UNIT): Long {
        // The result is millis1 minus millis2, so it is positive when millis1 is later, and
        // swapping the arguments flips the sign.
        return millis2TimeSpan(millis1 - millis2, unit)
    }

    private fun millis2TimeSpan(millis: Long, unit: UNIT): Long {
        // Long division truncates toward zero: 90000 ms with MIN gives 1, and -90000 gives -1.
        return millis / unit.value
    }

    // ***************** 时间的显示 *********************

    /**
     * 时间替换
     * @param time              时间 2018-01-19T08:46:22+08:00 2018-01-19 08:46:22
     * @param disposeT          是否处理T
     * @return                  结果 2018-01-19T08:46:22+08:00  2018-01-19 08:46:22
     */
    fun timeFormat(time: String?, disposeT: Boolean = true): String? {
        if (time == null) {
            return null
        }
        // With disposeT true every 'T' becomes a space; with false every space becomes 'T'.
        // Example: "2018-01-19T08:46:22+08:00" becomes "2018-01-19 08:46:22+08:00".
        val paramT = if (disposeT) 'T' else ' '
        val resultT = if (disposeT) ' ' else 'T'

        // Input without the searched character is returned unchanged, and replace changes every
        // occurrence, not just the first.
        return if (time.contains(paramT.toString())) {
            time.replace(paramT, resultT)
        } else {
            time
        }
    }

    /**
     * 时间格式化
     * @param serverTime    服务器返回的时间
     * @param format        要显示的格式(举例：yyyy年MM月dd日 hh时mm分)
     * @return              显示的时间
     */
    fun parseTime(serverTime: String?, format: String?): String {
        var resultTime: String? = null
        // Blank or null input skips parsing and yields an empty string, as does any exception
        // inside, including text neither pattern can read.
        if (!StringUtils.isTrimEmpty(serverTime)) {
            try {
                // The 'T' becomes a space so ISO-like text can match TIME_FORMAT; trailing text
                // such as "+08:00" stays unread, since parseObject only needs the start to match.
                val worked = timeFormat(serverTime)
                val dataFormat = SimpleDateFormat(format)
                val date = try {
                    getFormat(TIME_FORMAT).parseObject(worked)
                } catch (e: ParseException) {
                    // Fallback for input already written in the target pattern; if this also
                    // fails, the outer catch prints the error.
                    dataFormat.parseObject(worked)
                }
                resultTime = dataFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return resultTime ?: ""
    }

    /**
     * 字符串时间转换日历
     * @param serverTime 字符串时间 2018-01-19 08:46
     */
    @Throws(ParseException::class)
    fun parseCalendar(serverTime: String): Calendar {
        val calendar = Calendar.getInstance()
        // Seconds and anything after the minutes are ignored; a string not starting with
        // yyyy-MM-dd HH:mm throws ParseException to the caller.
        val newServerTime = timeFormat(serverTime)
        val dataFormat = SimpleDateFormat(MINUTE_FORMAT)
        val date = dataFormat.parseObject(newServerTime)
        calendar.time = date as Date
        return calendar
    }

    fun addSeconds(date: Date, seconds: Int): Date {
        return add(date, Calendar.SECOND, seconds)
    }

    /**
     * Calendar.add carries into larger fields, so adding 90 seconds to 12:00:30 gives 12:02:00.
     */
    private fun add(date: Date, field: Int, value: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(field, value)
        return calendar.time
    }

    /**
     * 获取动态时间隔
     * @param timeStamp 时间戳
     */
    fun getDynamicInterval(timeStamp: Long): String {
        return getDynamicInterval(millis2Date(timeStamp))
    }

    /**
     * 显示动态时间    对APP时间的一个显示格式化  日期显示格式为：今天、昨天、周一、xx-xx、xxxx-xx-xx
     * 时间显示格式为：13:00、周一 13:00、xx-xx 13:00、xxxx-xx-xx 13:00
     *
     * @params date 时间
     *
     * @return 动态时间
     */
    fun getDynamicInterval(date: Date): String {
        // Compares with the current year, month and day: another year gives yyyy-MM-dd HH:mm,
        // another month gives MM-dd HH:mm, and within the month the day difference picks the
        // label.
        val calendarDate = Calendar.getInstance()
        calendarDate.time = date
        val day = calendarDate.get(Calendar.DAY_OF_MONTH)
        val month = calendarDate.get(Calendar.MONTH)
        val year = calendarDate.get(Calendar.YEAR)
        val realDate: String
        if (Calendar.getInstance().get(Calendar.YEAR) == year) {// 今年
            if (Calendar.getInstance().get(Calendar.MONTH) != month) { // 非这月，返回xx-xx 13:00
                realDate = dateToString(date, "MM-dd HH:mm")
            } else { // 这个月，返回 周一，昨天，今天
                val today = Calendar.getInstance().get(Calendar
                        .DAY_OF_MONTH)
                // Example: today is the 20th and date is the 17th, so value is 3 and the weekday
                // name is joined to the time with no space. A later day this month gives a
                // negative value and falls to MM-dd HH:mm.
                val value = today - day
                realDate = when (value) {
                    0 -> "" + dateToString(date, "HH:mm")
                    1 -> "昨天 " + dateToString(date, "HH:mm")
                    2, 3, 4, 5, 6 -> getWeekOfDateV2(date) + dateToString(date,
                                "HH:mm")
                    else -> dateToString(date, "MM-dd HH:mm")
                }
            }
        } else {// 非今年，返回xxxx-xx-xx 13:00
            realDate = dateToString(date, MINUTE_FORMAT)
        }
        return realDate
    }

    /**
     * 显示动态时间    对APP时间的一个显示格式化  日期显示格式为：今天、昨天、xx月xx日、xxxx年xx月xx日
     *
     * @params date 时间
     *
     * @return 动态时间
     */
    fun getDynamicIntervalV2(date: Date): String {
        // Same decision tree as getDynamicInterval, but returns only a date label without the
        // time.
        val calendarDate = Calendar.getInstance()
        calendarDate.time = date
        val day = calendarDate.get(Calendar.DAY_OF_MONTH)
        val month = calendarDate.get(Calendar.MONTH)
        val year = calendarDate.get(Calendar.YEAR)
        return if (Calendar.getInstance().get(Calendar.YEAR) == year) {// 今年
            if (Calendar.getInstance().get(Calendar.MONTH) != month) { // 非这月
                dateToString(date, DAY_FORMAT_V5)
            } else { // 这个月，返回 昨天，今天
                val today = Calendar.getInstance().get(Calendar
                        .DAY_OF_MONTH)
                val value = today - day
                // Only differences of 0 and 1 get words; 2 or more, or a later day this month,
                // show MM月dd日.
                when (value) {
                    0 -> "今天"
                    1 -> "昨天 "
                    else -> dateToString(date, DAY_FORMAT_V5)
                }
            }
        } else {// 非今年，返回 xxxx年xx月xx日
            dateToString(date, "yyyy年MM月dd日")
        }
    }

    fun dateToString(date: Date, strFormat: String): String {
        val f = SimpleDateFormat(strFormat)
        return f.format(date)
    }

    fun formatMs(ms: Long): String {
        // Sub-second remainders are dropped. Example: 3725000 gives 3725 seconds, so hours 1,
        // minutes 2, seconds 5, and the result "01:02:05".
        val totalSeconds = (ms / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        val builder = StringBuilder("")
        //拼接小时
        if (hours > 9) {
            builder.append(hours).append(":")
        } else if (hours > 0) {
            builder.append("0").append(hours).append(":")
        }
        //拼接分钟
        if (minutes > 9) {
            builder.append(minutes).append(":")
        } else if (minutes > 0) {
            builder.append("0").append(minutes).append(":")
        } else {
            builder.append("00:")
        }
        //拼接秒
        if (seconds > 9) {
            builder.append(seconds)
        } else if (seconds > 0) {
            builder.append("0").append(seconds)
        } else {
            builder.append("00")
        }

        return builder.toString()
    }

    fun getWeekOfDateV1(date: Date?): String? =
            getWeekOfDate(date, arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"))

    fun getWeekOfDateV2(date: Date?): String? =
            getWeekOfDate(date, arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六"))


    fun getWeekOfDateV3(date: Date?): String? =
            getWeekOfDate(date, arrayOf("日", "一", "二", "三", "四", "五", "六"))

    fun getWeekOfDateV4(date: Date?): String? =
            getWeekOfDate(date, arrayOf("Sun", " Mon", "Tue", "Wed", "Thu", "Fri", "Sat"))

    fun getWeekOfDate(date: Date?, daysArray: Array<String>): String? {
        // Arrays shorter than seven names return null before any index is read.
        if (daysArray.size < 7) {
            return null
        }

        val calendar = Calendar.getInstance()
        calendar.time = date
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes each
        // seven-name array with Sunday first.
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
        return daysArray[if (dayOfWeek < 0) 0 else dayOfWeek]
    }

    /**
     * 毫秒数转为简洁时间显示
     */
    fun milli2SimpleDateStr(milli: Long): String {
        // Whole seconds elapsed; a future time gives a negative span and lands in the first
        // branch. Example: 7200 shows "2小时前".
        val timespan = (nowMillis - milli) / 1000
        return when {
            timespan < 180 ->  //3分钟内显示为刚刚
                "刚刚"
            timespan < 3600 -> //1小时内显示为多少分钟前
                "${timespan / 60}分钟前"
            timespan < 86400 ->    //1天之内显示为多少小时前
                "${timespan / 3600}小时前"
            else -> //显示为年月日
                millis2String(milli, getFormat(DAY_FORMAT_V2))
        }
    }

    /**
     * 获取当前周一时间
     */
    fun getThisWeekMonday(formatString: String = DAY_FORMAT): String {
        val sdf = SimpleDateFormat(formatString, Locale.CHINA)
        val calendar = Calendar.getInstance(Locale.CHINA)
        // With Monday as the first day, setting DAY_OF_WEEK to Monday moves to this week's Monday,
        // so on a Sunday it goes back six days; the time of day is kept.
        calendar.firstDayOfWeek = Calendar.MONDAY //设置一周的第一天为周一
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        return sdf.format(calendar.time)
    }

    /**
     * 剩余时间转为字符串
     */
    fun leftTimeToStr(secondTime: Long): String {
        // Strict comparisons mean exactly 86400 seconds takes the hour branch and gives "24时0钟0秒".
        // Example: 90061 gives "1天1时1钟1秒".
        return if (secondTime > 24 * 3600) {
            val d = (secondTime / (24 * 3600)) //天数
            val hour = ((secondTime - d * 24 * 3600) / 3600) //取得天后剩几小时
            val minute = ((secondTime - d * 24 * 3600 - hour * 3600) / 60) //取得天后剩几小时后剩几分钟
            val second = (secondTime - d * 24 * 3600 - hour * 3600 - minute * 60) //取得天后剩几小时后剩几分钟后剩几秒
            d.toString() + "天" + hour + "时" + minute + "钟" + second + "秒"
        } else if (secondTime > 1 * 3600) {
            val hour = (secondTime / 3600)
            val minute = ((secondTime - hour * 3600) / 60)
            val second = (secondTime - hour * 3600 - minute * 60)
            hour.toString() + "时" + minute + "钟" + second + "秒"
        } else if (secondTime > 1 * 60) {
            val minute = (secondTime / 60)
            val second = (secondTime - minute * 60)
            minute.toString() + "钟" + second + "秒"
        } else {
            // Sixty seconds or less, including zero and negative input, prints the raw number with
            // "秒".
            secondTime.toString() + "秒"
        }
    }
}
