/*
 * Callback that lets a caller start filtering and read the current filter value of type T.
 */
package com.torneza.itf;

public interface FilterListener<T> {

    void filter();

    T getFilter();
}
