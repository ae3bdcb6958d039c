/*
 * Empty marker interface; RateListAdapter keeps an instance passed to its constructor.
 */
package com.bridalia.adapter;

public interface AdapterListener {
}
