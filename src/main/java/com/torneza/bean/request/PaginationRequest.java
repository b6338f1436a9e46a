/*
 * Paging base class whose boxed Integer fields stay null until a caller sets them.
 */
package com.torneza.bean.request;

public class PaginationRequest {
    public Integer offset;
    public Integer limit;
}
