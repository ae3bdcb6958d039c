/*
 * Receives onComplete() when an Anticlockwise countdown stops at exactly zero.
 */
package com.bridalia.adapter;

interface OnTimeCompleteListener {

    public void onComplete();
}
