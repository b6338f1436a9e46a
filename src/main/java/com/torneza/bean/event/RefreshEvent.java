/*
 * Immutable event whose single flag is fixed at construction and read through isRefresh().
 */
package com.torneza.bean.event;

/**
 * 业主数据有变化（新增委托、写跟进）后发出，订阅的列表/详情页在 isRefresh 为 true 时重新加载。
 */
public class RefreshEvent {

    private boolean isRefresh;

    public RefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
