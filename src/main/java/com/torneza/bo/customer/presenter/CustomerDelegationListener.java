/*
 * Callbacks for a host screen that opens sell or rent demand pages and shares its customer form
 * and info.
 */
package com.torneza.bo.customer.presenter;

import com.torneza.bean.vo.CustomerForm;
import com.torneza.bean.vo.CustomerInfoVo;

public interface CustomerDelegationListener {
    void goToSellDemand();

    void goToRentDemand();

    CustomerForm getCustomerForm();

    void setCustomerForm(CustomerForm form);

    CustomerInfoVo getCustomerInfo();
}
