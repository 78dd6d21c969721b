package jclass.chart;

import java.util.Calendar;
import java.util.Date;

/**
 * Time helpers of the time axes.
 */
class JCChartTimeUtil {

    /**
     * Rounds a time down, in place, to the start of the calendar unit that an increment is
     * counted in (the unit chosen as in JCChartDateFormat.timeIncUnits: seconds, minutes, hours,
     * days, months or years), and further down to a whole number of increments within the next
     * larger unit, so that a 15 second increment gives :00, :15, :30 and :45 and a 3 month one
     * January, April, July and October.
     * @param d the time, changed in place
     * @param timeInc the increment, in milliseconds
     * @param seconds whether seconds are shown; when false they are rounded off as well
     */
    static void roundTime(Date d, long timeInc, boolean seconds) {
	Calendar c = Calendar.getInstance();
	c.setTime(d);
	long unit = JCChartDateFormat.timeIncUnits(timeInc);
	// n counts the units in one increment, for instance 15 for a 15 second increment counted in
	// seconds. An increment that is not a whole number of units gives 1, so the time is only cut
	// to the start of the unit.
	int n = (timeInc % unit == 0) ? (int) Math.max(1L, timeInc / unit) : 1;
	c.set(Calendar.MILLISECOND, 0);
	// Each test clears every field smaller than the unit. This relies on the JCAxis unit constants
	// rising with the unit's length.
	if (unit > JCAxis.SECONDS || !seconds)
	    c.set(Calendar.SECOND, 0);
	if (unit > JCAxis.MINUTES)
	    c.set(Calendar.MINUTE, 0);
	if (unit > JCAxis.HOURS)
	    c.set(Calendar.HOUR_OF_DAY, 0);
	if (unit > JCAxis.DAYS)
	    c.set(Calendar.DAY_OF_MONTH, 1);
	if (unit > JCAxis.MONTHS)
	    c.set(Calendar.MONTH, Calendar.JANUARY);
	// Days have no field here, so a several-day increment is only cut to midnight. With seconds
	// hidden, no field is set either.
	int field = -1;
	if (unit == JCAxis.SECONDS && seconds) field = Calendar.SECOND;
	else if (unit == JCAxis.MINUTES) field = Calendar.MINUTE;
	else if (unit == JCAxis.HOURS) field = Calendar.HOUR_OF_DAY;
	else if (unit == JCAxis.MONTHS) field = Calendar.MONTH;
	else if (unit == JCAxis.YEARS) field = Calendar.YEAR;
	if (field >= 0 && n > 1)
	    c.set(field, (c.get(field) / n) * n);
	// Writes into the caller's Date. The calendar uses the default time zone and locale.
	d.setTime(c.getTime().getTime());
    }
}
