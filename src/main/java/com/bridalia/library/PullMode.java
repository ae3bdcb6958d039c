/*
 * Pull modes, plus the two checks PullRefreshView uses to decide which drag direction may start a
 * refresh. DISABLED and MANUAL_REFRESH_ONLY pass neither check.
 */
package com.bridalia.library;

/**
 * Which pulls a PullRefreshView answers: none, down at the top, up at the bottom, both, or none
 * by touch while refreshes are still started by code.
 */
public enum PullMode {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

	boolean allowsStart() {
		return this == PULL_FROM_START || this == BOTH;
	}

	boolean allowsEnd() {
		return this == PULL_FROM_END || this == BOTH;
	}
}
