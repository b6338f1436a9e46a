/*
 * One page of results: voList items, a total count and a more flag.
 */
package com.torneza.bean.vo;

import java.util.List;

public class PaginationVo<T> {
    public boolean more;
    public int total;
    public List<T> voList;
}
