package com.bridalia.common.util;

/**
 * The name BaseActivity, NewsFragment and OrderPinRefreshListener use for the network check;
 * isNetworkAvailable(Context) is CommonUtils' own.
 */
public class NetworkUtil extends CommonUtils {
}
