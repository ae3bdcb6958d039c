/*
 * Formats a duration in seconds as MM:SS under one hour and as HH:MM:SS from one hour. Zero or
 * negative input gives 00:00, and the output stops at 99:59:59.
 */
package com.bridalia.common.util;

public class TimeFormatter {

    public static String formatDuration(int seconds) {
        String duration;
        if (seconds <= 0) {
            duration = "00:00";
        } else {
            int min = seconds / 60;
            if (min < 60) {
                int sec = seconds % 60;
                duration = padTwoDigits(min) + ":" + padTwoDigits(sec);
            } else {
                // For example, 3725 s gives min 62 and hours 1. min then becomes 2, and the
                // seconds are 3725 − 3600 − 120 = 5, so the result is 01:02:05.
                int hours = min / 60;
                if (hours > 99) {
                    duration = "99:59:59";
                } else {
                    min = min % 60;
                    duration = padTwoDigits(hours) + ":" + padTwoDigits(min) + ":"
                            + padTwoDigits(seconds - hours * 3600 - min * 60);
                }
            }
        }
        return duration;
    }
    
    public static String padTwoDigits(int number) {
    	// Only 0–9 get a leading zero. Negative numbers and numbers of 10 or more are returned
    	// unpadded.
    	return ((number >= 0 && number < 10)? "0" + Integer.toString(number):"" + number );
    }
    


}
