/*
 * Static helpers for calendar-day arithmetic on epoch-millisecond timestamps; isSameDay and
 * daysBetween use the default time zone, and clearTimeOfDay uses the calendar's own zone.
 */
package app.protocol;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateUtils {

	/**
	 * 去掉GregorianCalendar的时分秒
	 */
	public static GregorianCalendar clearTimeOfDay(GregorianCalendar calendar) {
		// Mutates the given calendar and returns the same object; once all its time fields are
		// unset, it resolves to midnight of its date.
		calendar.clear(Calendar.HOUR_OF_DAY);
		calendar.clear(Calendar.HOUR);
		calendar.clear(Calendar.AM_PM);
		calendar.clear(Calendar.MINUTE);
		calendar.clear(Calendar.SECOND);
		calendar.clear(Calendar.MILLISECOND);
		return calendar;
	}

	/**
	 * 判断两时间戳是否为同一天
	 */
	public static boolean isSameDay(long day1, long day2) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		// 将两个时间戳分别设置为Calendar的时间
		c1.setTimeInMillis(day1);
		c2.setTimeInMillis(day2);
		// 判断两个时间戳的年、月、日
		return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1
				.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 两时间戳之间相隔的日历天数(day1 晚于 day2 时为正),按默认时区
	 */
	public static int daysBetween(long day1, long day2) {
		// Counts local dates, not 24-hour spans: 23:00 and 01:00 the next day give 1, and an
		// earlier day1 gives a negative count.
		java.time.ZoneId zone = java.time.ZoneId.systemDefault();
		return (int) java.time.temporal.ChronoUnit.DAYS.between(
				java.time.Instant.ofEpochMilli(day2).atZone(zone).toLocalDate(),
				java.time.Instant.ofEpochMilli(day1).atZone(zone).toLocalDate());
	}
}
