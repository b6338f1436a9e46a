/*
 * Stand-in for the com.orhanobut.hawk library (no registry serves it).
 * How much Hawk writes to the log: NONE nothing, FULL every put and get.
 */
package com.orhanobut.hawk;

public enum LogLevel {
    NONE,
    FULL
}
