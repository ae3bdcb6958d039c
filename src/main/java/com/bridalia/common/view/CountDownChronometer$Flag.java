package com.bridalia.common.view;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only annotation that limits an int to 0 or 1.
 */
@IntDef({0L, 1L})
@Retention(RetentionPolicy.SOURCE)
@interface CountDownChronometer$Flag{}
