/*
 * Declares an empty marker interface that has no methods or constants.
 */
package com.android.billingclient.api;

public interface Oooo0_2 {
}
