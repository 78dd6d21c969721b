package jclass.chart;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * JCChartNumberFormat
 * This class add number formatting capabilities to Axis and LegendItem.
 * JCChartNumberFormat cannot handle all cases, but for JChart it works fine.
 * If you'd like to disable using of NumberFormat add this line to your code:
 *  JCChartNumberFormat.disable();
 */

class JCChartNumberFormat  {
    
    static private boolean enabled = true; // set to false to disable number formatting
    static private NumberFormat numberFormatter;
    static private Locale currentLocale;
    static private boolean groupingUsed=false;
    
    static { 
	currentLocale = Locale.getDefault();
	numberFormatter = NumberFormat.getInstance(currentLocale);
    }
      
    /**
     * Splits the label on whitespace, brackets, commas and parentheses, keeps the delimiters, and
     * reformats each token that parses as a number with the shared formatter.
     */
    private static String localizeNumbers( String label )  { 
	
	String localizedStr = new String( );
	String delimiters = " \t\n\r[],()";
	StringTokenizer st = new StringTokenizer( label, delimiters, true );
	
	while( st.hasMoreTokens() ) {
	    String str = st.nextToken( );
	    if ( delimiters.indexOf( str ) >= 0 )	// delimiter found
		localizedStr += str;	 
	    else {
		try {
		    Double num = new Double( str );
		    // If a non-zero value formats as 0, increase the number of
		    // fraction digits; if it still shows 0 once the limit of 19
		    // is reached, copy the token unchanged.
		    
		    int currentMaxFractionDigits = numberFormatter.getMaximumFractionDigits();
		    
		    boolean isLocalizable = true;
		    // A nonzero value such as 0.0004 that shows as "0" with 2 fraction digits gets one
		    // more digit per pass until it shows, up to 19 digits.
		    while ( (  numberFormatter.format( num ).compareTo("-0")==0 ||
			       numberFormatter.format( num ).compareTo("0")==0 ) &&
			    num.doubleValue() != 0) {
			
			int newFractionDigits;
			if ( numberFormatter.getMaximumFractionDigits() <= 19 ) 
			    newFractionDigits = numberFormatter.getMaximumFractionDigits() + 1;
			else {
				newFractionDigits = 19;
			}
			numberFormatter.setMaximumFractionDigits( newFractionDigits );
		      	// Past 19 digits the loop gives up and the raw token is kept.
		      	if ( newFractionDigits > 19 ) {
				isLocalizable = false;
				break;
			}
			
		    }  
		    if ( isLocalizable ) 
			localizedStr += numberFormatter.format( num ); 
		    else
			localizedStr += str;	 

		    // Restore the width so one tiny number does not widen the format for later tokens.
		    numberFormatter.setMaximumFractionDigits( currentMaxFractionDigits );


		} catch( NumberFormatException e ) {
		    localizedStr += str;	 
		} 
	    }
	}
	return localizedStr;
    }


    /**
     * Tries to localize the given label, using at most the given number of fraction digits.
     * @param label string should be localized.
     * @return string - if success - contains localized data, else unchanged data
     */
    static String localize( String label, int frDigits ) {

	// first set number of fraction digits 
	int currentMaxFractionDigits = numberFormatter.getMaximumFractionDigits();
	// The formatter is static and shared, so these calls are not thread-safe; the prior maximum is
	// restored afterwards.
	numberFormatter.setMaximumFractionDigits( frDigits );
	numberFormatter.setGroupingUsed( groupingUsed );
	// if enabled, localize the numbers in the label
	if ( enabled ) {
	    label = localizeNumbers( label );
	}
	// restore the number of maximal fraction digits
	numberFormatter.setMaximumFractionDigits( currentMaxFractionDigits );
	return label;
    }

    /**
     * Tries to localize the given label.
     * @param label string should be localized.
     * @return string - if success - contains localized data, else unchanged data
     */
    static String localize( String label ) {
	// first set grouping
	numberFormatter.setGroupingUsed( groupingUsed );
	// if enabled, localize the numbers in the label
	if ( enabled ) {
	    label = localizeNumbers( label );
	}
	// don't change maximal fraction digits
	return label;
    }

    /**
     * Disables localization. Applied to all Axises and LegendItems at same time.
     */
    static void disable() {
	enabled = false;
    }

    /**
     * Enable localization. Applied to all Axises and LegendItems at same time.
     */
    static void enable() {
	enabled = true;
    }
    /**
     * Set Locale for formating values
     */
    static void setNumberFormatterLocale(Locale locale) {
      // A new formatter for a new locale does not apply the stored grouping until the next
      // localize call.
      numberFormatter = NumberFormat.getInstance(locale);
    }
    /**
     * Set grouping  for formating values
     */
    static void setGroupingUsed(boolean use) {
        groupingUsed = use;
        numberFormatter.setGroupingUsed(use);
    }
    static boolean isGroupingUsed() {
        return groupingUsed;
    }
}
