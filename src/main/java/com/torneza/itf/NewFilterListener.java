/*
 * Callback that is told when the selected building id or unit id changes.
 */
package com.torneza.itf;

public interface NewFilterListener {

    void onBuildingIdChange(String buildingId);

    void onUnitIdChange(String unitId);
}
