/*
 * Callback pair through which API requests report either a list of strings or a failure.
 */
package com.bridalia.common.api;

import java.util.List;

public interface ApiCallback {
    abstract void success(List<String> list);
    abstract void error();
}
