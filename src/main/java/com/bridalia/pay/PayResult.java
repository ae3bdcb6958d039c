/*
 * Scans the raw string with one regex and keeps the values of the three known keys. Unknown keys
 * are skipped, and a repeated key keeps its last value.
 */
package com.bridalia.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answer PayTask.pay gives, split into its three parts. The raw form is
 * "resultStatus={9000};memo={...};result={...}"; a part that is missing stays "".
 */
public class PayResult {
	public String resultStatus = "";
	public String result = "";
	public String memo = "";

	public PayResult(String rawResult) {
		if (rawResult == null)
			return;
		// A value ends at the "}" that closes it before the next "key={" or the end, so a value
		// may itself hold ";" or braces.
		Matcher matcher = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|;?$)").matcher(rawResult);
		while (matcher.find()) {
			String key = matcher.group(1);
			if ("resultStatus".equals(key)) {
				resultStatus = matcher.group(2);
			} else if ("result".equals(key)) {
				result = matcher.group(2);
			} else if ("memo".equals(key)) {
				memo = matcher.group(2);
			}
		}
	}
}
