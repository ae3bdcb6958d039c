/*
 * Hands raw result strings to PayResult and reads its three fields. The first input nests ';' and
 * braces inside result, so the parse must keep each part's whole outer-brace content instead of
 * splitting on ';'. An empty {} gives an empty string.
 */
package com.bridalia.pay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** PayResultHandler decides paid / confirming / failed on the status PayResult reads. */
public class PayResultTest {
	@Test
	public void readsEachPartWhateverSeparatorsTheResultHolds() {
		PayResult paid = new PayResult(
				"resultStatus={9000};memo={};result={partner=\"2088\";sign={\"a;b\"};success=\"true\"}");
		assertEquals("9000", paid.resultStatus);
		assertEquals("", paid.memo);
		assertEquals("partner=\"2088\";sign={\"a;b\"};success=\"true\"", paid.result);

		PayResult cancelled = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
		assertEquals("6001", cancelled.resultStatus);
		assertEquals("用户中途取消", cancelled.memo);
	}
}
