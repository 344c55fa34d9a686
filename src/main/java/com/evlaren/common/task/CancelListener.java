/*
 * Declares one callback, cancel(), taking no arguments and returning nothing.
 */
package com.evlaren.common.task;

public interface CancelListener {

    void cancel();
}
