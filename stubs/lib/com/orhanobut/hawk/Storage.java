/*
 * Stand-in for the com.orhanobut.hawk library (no registry serves it).
 * Where Hawk keeps its encoded values, one text per key.
 */
package com.orhanobut.hawk;

public interface Storage {
    boolean put(String key, String value);

    String get(String key);

    boolean remove(String key);
}
