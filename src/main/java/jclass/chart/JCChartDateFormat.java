package jclass.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats time-axis labels and picks tick increments. Unit symbols are kept in localized form so
 * label patterns can be matched against them after a locale change.
 */
class JCChartDateFormat {
    /*
     * ENGLISH locale symbols we want interpreted as symbols (NOT literals)
     */
    private static final String engEraSym = "G";            //Era
    /**
     * Each string lists every English pattern letter that belongs to one unit. matchPattern counts
     * a label as using the unit if any one of these letters appears.
     */
    private static final String engYearSym = "y";           //Year
    private static final String engMonthSym = "M";          //Month
    private static final String engDaySym = "dEDFwW";   	//Day (day of month, day in week, day of year, day of week in month, week in year, week in month)
    private static final String engHourSym = "ahHkKz";      //Hour (am|pm, hour 1-12, hour 0-23, hour 1-24, hour 0-11, time zone)
    private static final String engMinuteSym = "m";         //Minute
    private static final String engSecondSym = "s";         //Second
    private static final String engMillisecondSym = "S";    //Millisecond
    /*
     * Localized symbols - set by constructor and setLocale
     */
    private String secondSym;
    private String minuteSym;
    private String hourSym;
    private String daySym;
    private String monthSym;
    private String yearSym;
    /*
     * Other.
     */
    private java.util.Calendar calendar;
    private java.text.SimpleDateFormat formatter;
    private java.text.SimpleDateFormat longFormatter;
    private String largestTimeLabel;
    private String currentPattern = "";  //never null

    /**
     * Uses the default locale and default date-time style, while setLocale uses SHORT style for
     * the given locale. Both formatters must exist before the calls below, which apply patterns to
     * formatter and read longFormatter.
     */
    JCChartDateFormat() {
         calendar = java.util.Calendar.getInstance();
         formatter = (java.text.SimpleDateFormat)DateFormat.getDateTimeInstance();
         formatter.setCalendar(calendar);
         longFormatter = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
         longFormatter.setCalendar(calendar);
         largestTimeLabel = getLargestLocaleTimeLabel(); //assume longFormatter has been set
         //Set localized symbols.
         secondSym = getLocalizedPattern(engSecondSym);           //seconds
         minuteSym = getLocalizedPattern(engMinuteSym);          //minutes
         hourSym = getLocalizedPattern(engHourSym);      //hours
         daySym = getLocalizedPattern(engDaySym);        //days
         monthSym = getLocalizedPattern(engMonthSym);         //months
         yearSym = getLocalizedPattern(engYearSym);           //years
    }

    void setLocale(Locale l) {
         calendar = java.util.Calendar.getInstance(l);
         formatter = (java.text.SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,l);
         formatter.setCalendar(calendar);
         longFormatter = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL,l);
         longFormatter.setCalendar(calendar);
         // Cleared so calculateLargestTimeLabel recomputes for the new locale even when the
         // pattern is unchanged. Otherwise it would keep the label cached for the old locale.
         currentPattern = "";
         largestTimeLabel = getLargestLocaleTimeLabel();
         //Set localized symbols.
         secondSym = getLocalizedPattern(engSecondSym);           //seconds
         minuteSym = getLocalizedPattern(engMinuteSym);          //minutes
         hourSym = getLocalizedPattern(engHourSym);      //hours
         daySym = getLocalizedPattern(engDaySym);        //days
         monthSym = getLocalizedPattern(engMonthSym);         //months
         yearSym = getLocalizedPattern(engYearSym);           //years
    }

    /**
     * Uses whatever pattern formatter last had applied. getLocalizedPattern, timeLabel(String,
     * Date) and calculateLargestTimeLabel all replace it.
     */
    String timeLabel(Date d){
         return formatter.format(d);
    }

    /**
     * Static function to make a timelabel in the desired style and the given
     * locale.
     * 
     * @param n The desired style, one from DateFormat.
     * @param d The time as java.util.Date.
     * @param l The locale to use.
     * @see java.text.DateFormat
     */
    static String timeLabel(int n, Date d, Locale l) {
        // Styles other than FULL, LONG, MEDIUM and SHORT fall back to Date.toString, which ignores
        // l.
        String temp = null;

        Calendar cal = Calendar.getInstance(l);
        switch (n) {
        case DateFormat.FULL:
        case DateFormat.LONG:
        case DateFormat.MEDIUM:
        case DateFormat.SHORT:
            DateFormat df = DateFormat.getDateTimeInstance(n, n, l);
            df.setCalendar(cal);
            temp = df.format(d);
            break;
        default:
            temp = d.toString();
            break;
        }
        return temp;
    }

    String timeLabel(String pattern, Date d){
         // Returns null if the pattern cannot be applied or formatting fails. The error is
         // printed, not thrown.
         String timeLabel = null;
         try {
             formatter.applyLocalizedPattern(getLocalizedPattern(pattern));
             timeLabel = formatter.format(d);
         } catch (Exception e) {
             System.out.println(JCChartBundle.string("jclass.chart.Key41") + e);
         }
         return timeLabel;
    }

    /**
     * These are the earliest and latest dates the calendar allows, field by field. addToUnit
     * clamps its results to this range.
     */
    static Date getMinTime() {
         Calendar cal = Calendar.getInstance();
         cal.set(cal.getMinimum(Calendar.YEAR),
                     cal.getMinimum(Calendar.MONTH),
                     cal.getMinimum(Calendar.DAY_OF_MONTH),
                     cal.getMinimum(Calendar.HOUR_OF_DAY),
                     cal.getMinimum(Calendar.MINUTE),
                     cal.getMinimum(Calendar.SECOND)
                     );
            return cal.getTime();

    }

    static Date getMaxTime() {
         Calendar cal = Calendar.getInstance();
         cal.set(cal.getLeastMaximum(Calendar.YEAR),
                     cal.getMaximum(Calendar.MONTH),
                     cal.getMaximum(Calendar.DAY_OF_MONTH),
                     cal.getMaximum(Calendar.HOUR_OF_DAY),
                     cal.getMaximum(Calendar.MINUTE),
                     cal.getMaximum(Calendar.SECOND)
                     );
            return cal.getTime();

    }

    /*
     * Returns the longest looking date approximating what a user might see
     * for label in the current locale. It uses the DateFormat.FULL
     * date format symbols as a baseline for finding the
     * longest month and day of the week names.
     * 
     * @see java.text.DateFormat#getDateTimeInstance
     */
    String getLargestTimeLabel(String patternIn) {
        calculateLargestTimeLabel(patternIn);
        return largestTimeLabel;
     }

    /*
     * Calculates the label for the longest looking format that a user might see.
     * @param patternIn The java.text.SimpleDateFormat pattern desired, e.g. 'yyyy'
     */
     void calculateLargestTimeLabel(String patternIn){
         // A null patternIn throws NullPointerException here. An unchanged pattern keeps the
         // cached label.
         if(patternIn.compareTo(currentPattern)==0) return; //no change
         currentPattern = patternIn;
         String[] months = longFormatter.getDateFormatSymbols().getMonths();
         int maxLen = 0, temp;

         int maxMonthIndx = 0;
         // Only the first 12 entries are used, since getMonths may hold a 13th, empty name. The
         // strict < keeps the first of equally long names.
         for(int i=0; i<12; i++){
             temp = months[i].length();
             if(maxLen < temp) {maxLen=temp; maxMonthIndx=i;}  //get greatest
         }

         // Same for the days of the week
         maxLen = 0;
         String[] weekdays = longFormatter.getDateFormatSymbols().getWeekdays();

         int maxDayIndx = 0;
         // getWeekdays is indexed from Calendar.SUNDAY (1) to SATURDAY (7), and entry 0 is empty.
         for(int i=1; i<=7; i++){
             temp = weekdays[i].length();
             if(maxLen < temp) {maxLen=temp; maxDayIndx=i;}  //get greatest
         }

         // This constructor counts years from 1900, so this is the 1st of the longest month in
         // 1997.
         Date sampleDate = new Date(97, maxMonthIndx, 1);
         //now find an occurance of the longest weekday title in the month.
         int begDate = sampleDate.getDate();
         // getDay counts Sunday as 0, hence the +1 to compare with the 1-based weekday index. The
         // first pass sets day 1 again and later passes step one day, so the loop stops within the
         // first week. Example: with Wednesday (4) longest and the 1st a Monday, it stops on the
         // 3rd.
         while((sampleDate.getDay()+1) != maxDayIndx){
             sampleDate.setDate(begDate++);
         }
         calendar.setTime(sampleDate);

         formatter.applyLocalizedPattern(getLocalizedPattern(patternIn));
         largestTimeLabel = formatter.format(calendar.getTime());
         // calendar is put back to the current time after use, as addToUnit also does.
         calendar.setTime(new Date());
     }

    String getLargestLocaleTimeLabel(){
             return getLargestTimeLabel(longFormatter.toPattern());
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // Code for time axis section
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Delegates to JCChartTimeUtil.
     */
    void roundTime(Date d,long timeInc,boolean seconds) {
      JCChartTimeUtil.roundTime(d,timeInc,seconds);
    }   

    /**
     * Return a nice increment that is at least as large as the specified span, but also
     * nice looking. The algorithm starts at the smallest unit shown by the label
     * (seconds, minutes, hours, days, months, years) and moves on to the next
     * larger unit if the span doesn't fit.
     * The value returned is in milliseconds.
     */
    long niceInc(long span,String actualLabel) {

        // Starts above every unit length so the Math.min calls below just take the unit's length.
        long inc = getMaxTime().getTime();
        actualLabel = getLocalizedPattern(actualLabel);
        // Checked from the finest unit up, so a label showing seconds gets a one-second base even
        // if it also shows hours. Matching is case-sensitive, so 'm' (minute) and 'M' (month) stay
        // apart.
        if(matchPattern(actualLabel, secondSym)) {
             inc = 1000L;
        } else if(matchPattern(actualLabel, minuteSym)) {
             inc = Math.min(inc,60L*1000L);
        } else if(matchPattern(actualLabel, hourSym)) {
             inc = Math.min(inc,60L*60L*1000L);
        } else if(matchPattern(actualLabel, daySym)) {
             inc = Math.min(inc,24L*60L*60L*1000L);
        } else if(matchPattern(actualLabel, monthSym)) {
             inc = Math.min(inc,31L*24L*60L*60L*1000L);
        } else if(matchPattern(actualLabel, yearSym)) {
             inc = Math.min(inc,365L*24L*60L*60L*1000L);
        }

        //if no unit matched the label, make the minimum 1 msec.
        if(inc == getMaxTime().getTime()) inc = 1L;

        // Each block tries round multiples of its unit, then passes the next larger unit on.
        // Example: a one-minute base and a 7-minute span (420000 ms) pass 1 and 5 minutes and
        // return 10 minutes (600000). With no unit matched, the 1 ms base still enters this block,
        // so the result is never under 1000 ms.
        if (inc < 60L*1000L) {
            if (span <= 1L*1000L) return 1L*1000L;
            if (span <= 5L*1000L) return 5L*1000L;
            if (span <= 10L*1000L) return 10L*1000L;
            if (span <= 15L*1000L) return 15L*1000L;
            if (span <= 30L*1000L) return 30L*1000L;
            inc = 60L*1000L; //try minutes
        }
        if (inc < 60L*60L*1000L) { // try minutes
            if (span <= inc*1L) return inc*1L;
            if (span <= inc*5L) return inc*5L;
            if (span <= inc*10L) return inc*10L;
            if (span <= inc*15L) return inc*15L;
            if (span <= inc*30L) return inc*30L;
            inc=60L*60L*1000L; //try hours
        }
        if (inc < 24L*60L*60L*1000L) { // try hours
            if (span <= inc*1L) return inc*1L;
            if (span <= inc*3L) return inc*3L;
            if (span <= inc*6L) return inc*6L;
            if (span <= inc*12L) return inc*12L;
            inc=24L*60L*60L*1000L; //try days
        }
        if (inc < 31L*24L*60L*60L*1000L) { // try days
            if (span <= inc*1L) return inc*1L;
            if (span <= inc*2L) return inc*2L;
            if (span <= inc*7L) return inc*7L;
            if (span <= inc*14L) return inc*14L;
            inc=31L*24L*60L*60L*1000L; //try months
        }
        if (inc < 365L*24L*60L*60L*1000L) { // try months
            if (span <= inc*1L) return inc*1L;
            if (span <= inc*2L) return inc*2L;
            if (span <= inc*3L) return inc*3L;
            if (span <= inc*4L) return inc*4L;
            if (span <= inc*6L) return inc*6L;
            inc=365L*24L*60L*60L*1000L; //try years
        }
        // Spans beyond 20 years still return 20 years, which is then smaller than span.
        if (span <= inc*1L) return inc*1L;
        if (span <= inc*2L) return inc*2L;
        if (span <= inc*5L) return inc*5L;
        if (span <= inc*10L) return inc*10L;
        return inc*20L;
    }


    /**
     * Gets the time increment units in moving up a time axis.
     */
    static long timeIncUnits(long timeCoeff) {
        if(timeCoeff < 60L*1000L) {      // try seconds
            return 1L*1000L;
        }else if(timeCoeff < 60L*60L*1000L) {    // try minutes
            return 60L*1000L;
        }else if(timeCoeff < 24L*60L*60L*1000L) {    // try hours
            return 60L*60L*1000L;
        }else if(timeCoeff < 31L*24L*60L*60L*1000L) {    // try days
            return 24L*60L*60L*1000L;
        }else if(timeCoeff < 365L*24L*60L*60L*1000L) {    // try months
            return 31L*24L*60L*60L*1000L;
        }else {
            return 365L*24L*60L*60L*1000L;   // 365 day years
        }
    }
    // add a number of time periods.
    void addToUnit(Date d,long inc,int units) {
       // inc picks the calendar field by the same thresholds, and units counts steps of that
       // field, not milliseconds. Months and years therefore follow real calendar lengths. The
       // result is clamped to getMinTime..getMaxTime and written back into d.
       calendar.setTime(d);
        if (inc < 1000L) {
        calendar.add(Calendar.MILLISECOND,units);
        } else if (inc < 60L*1000L) {
        calendar.add(Calendar.SECOND,units);
        } else if (inc < 60L*60L*1000L) {
        calendar.add(Calendar.MINUTE,units);
        } else if (inc < 24L*60L*60L*1000L) {
        calendar.add(Calendar.HOUR_OF_DAY,units);
        } else if (inc < 31L*24L*60L*60L*1000L) {
        calendar.add(Calendar.DATE,units);
        } else if (inc < 365L*24L*60L*60L*1000L) {
        calendar.add(Calendar.MONTH,units);
        } else {
        calendar.add(Calendar.YEAR,units);
        }
        // Have we gone out of range?
        if(calendar.getTime().getTime() <  getMinTime().getTime())
            calendar.setTime(getMinTime());
        if(calendar.getTime().getTime() >  getMaxTime().getTime())
            calendar.setTime(getMaxTime());
        d.setTime(calendar.getTime().getTime());
        calendar.setTime(new Date());
    }

    /**
     * Given a time span in milliseconds, return a reasonable default format to use.
     * Values are returned as java.text.SimpleDateFormat patterns.
     * For long spans we are conservative, since we would like a simple yyyy or yyyyMM type pattern.
     */
     static String getDefaultTimeFormat(double span) {
         // Every bound is exclusive. Example: a 10-day span is over 2 days but not over 14, giving
         // "EE dd", and exactly one day gives "HH:mm".
         String s = null;
         if (span > 365.0* 24.0* 3600.0* 1000.0* 2.0) {
             s = "yyyy";
         } else if ( span > 365.0* 24.0* 3600.0* 1000.0) {
             s = "MMM yy";
         //need a short name for month here.
         } else if (span > 31.0* 24.0* 3600.0* 1000.0* 3.0) {
             s = "MMM";
         } else if (span > 24.0* 3600.0* 1000.0* 14.0) {
             s = "MMM dd";
         } else if (span > 24.0* 3600.0* 1000.0* 2.0) {
             s = "EE dd";
         } else if (span > 24.0* 3600.0* 1000.0) {
             s = "EE HH:mm";
         } else if (span > 3600.0* 1000.0) {
             s = "HH:mm";
         } else  {s = "HH:mm:ss";}

        return s;
    } 

    /*
     * Converts C language date time conversions to java.text.SimpleDateFormat pattern.
     */
    static String oldFormat2NewPattern(String in){

            // Characters outside % escapes are copied unquoted, so letters among them become
            // SimpleDateFormat fields. A trailing lone % is dropped, %u and %w add nothing, and
            // any unlisted escape inserts the whole default date-time pattern. Example: "%d/%m/%Y"
            // gives "dd/MM/yyyy".
            StringBuffer out = new StringBuffer();

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat longFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.FULL,DateFormat.FULL);
            SimpleDateFormat defaultFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance();
            SimpleDateFormat defaultTime = (SimpleDateFormat)DateFormat.getTimeInstance();
            SimpleDateFormat defaultDate = (SimpleDateFormat)DateFormat.getDateInstance();
            longFormat.setCalendar(cal);
            defaultFormat.setCalendar(cal);
            defaultTime.setCalendar(cal);
            defaultDate.setCalendar(cal);

            for(int i=0; i<in.length(); i++ ) {
                char ch = in.charAt(i);
                if( ch == '%' ) {
                    if (i+1 >= in.length()) // only there if escaping something
                        break;
                    char e = in.charAt(++i); // get char being escaped
                    switch(e) {
                    case '%':
                        out.append(e);  //%
                        break;
                    case 'a':
                        out.append("EEE"); //Sun
                        break;
                    case 'A':
                        out.append("EEEE"); //Sunday
                        break;
                    case 'b':
                    case 'h':
                        out.append("MMM"); // Jan
                        break;
                    case 'B':
                        out.append("MMMM"); //January
                        break;
                    case 'C':
                        out.append(longFormat.toPattern());
                        break;
                    case 'd':
                        out.append("dd");
                        break;
                    case 'D':
                        out.append("MM/dd/yy");
                        break;
                    case 'e':
                        out.append(" dd"); //day of month, space-padded
                        break;
                    case 'H':
                        out.append("HH");
                        break;
                    case 'I':
                        out.append("hh");
                        break;
                    case 'j':
                        out.append("D");
                        break;
                    case 'k':
                        out.append("H");
                        break;
                    case 'l':
                        out.append("h");
                        break;
                    case 'm':
                        out.append("MM");
                        break;
                    case 'M': // minute
                        out.append("mm");
                        break;
                    case 'n':
                        out.append('\n');
                        break;
                    case 'p':
                        out.append("a");
                        break;
                    case 'r':
                        out.append("hh a");
                        break;
                    case 'R':
                        out.append("HH:mm");
                        break;
                    case 'S':
                        out.append("ss");
                        break;
                    case 't':
                        out.append('\t');
                        break;
                    case 'T':
                        out.append("HH:mm:ss");
                        break;
                    case 'u':
                    case 'w':
                        break;
                    case 'U':
                    case 'V':
                    case 'W':
                        out.append("ww");
                        break;
                    case 'x':
                        out.append(defaultDate.toPattern());
                        break;
                    case 'X':
                        out.append(defaultTime.toPattern());
                        break;
                    case 'y':
                        out.append("yy");
                        break;
                    case 'Y':
                        out.append("yyyy");
                        break;
                    case 'Z':
                        out.append("z"); // timezone
                        break;
                    default:
                        out.append(defaultFormat.toPattern());
                    } 
                } else {
                    out.append(ch);
                }
            }

            return new String(out);
    }

    /**
     * Returns the applicable pattern based on the current Locale.
     */
     private String getLocalizedPattern(String s){
            // This replaces formatter's current pattern. s must use English pattern letters, and
            // the result uses the letters of the formatter's locale.
            formatter.applyPattern(s);
            return formatter.toLocalizedPattern();
     }
    /**
     * Returns whether patternIn contains any of the characters in matchIn.
     */
     private boolean matchPattern(String patternIn, String matchIn)
     {
            boolean returnVal = false;

            // An empty matchIn never matches.
            for(int i=0; i< matchIn.length(); i++){
                 if(patternIn.indexOf(matchIn.charAt(i))>=0) {
                     returnVal = true;
                     break;
                 }
            }
            return returnVal;
     }
}
