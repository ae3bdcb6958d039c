/*
 * Tries each pattern in order and returns the first that parses; 0 stands for no time.
 */
package com.bridalia.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the server's time stamps into milliseconds since 1970.
 */
public class TextUtil {
	/**
	 * Order matters: parse(String) accepts a prefix, so the zoneless pattern would also take a
	 * zoned string and silently ignore its offset. The XXX patterns come first, and XXX accepts Z.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
			"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss" };

	/**
	 * Reads "2015-06-01T12:30:00.000+08:00", "2015-06-01T12:30:00Z" or "2015-06-01 12:30:00" (local
	 * time when no zone is given). Anything else, or null, gives 0.
	 */
	public static long format(String time) {
		if (time == null)
			return 0;
		for (String pattern : PATTERNS) {
			try {
				// A new formatter on each try, because SimpleDateFormat is not thread-safe;
				// Locale.US keeps parsing independent of the device language.
				return new SimpleDateFormat(pattern, Locale.US).parse(time.trim()).getTime();
			} catch (ParseException e) {
				// try the next form
			}
		}
		return 0;
	}
}
