/*
 * Personal info screen: customer info plus the image handling it inherits.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

import com.pelvezo.hccn.capp.model.customer.CustomerInfo;

public interface IPersonalInfoView extends IBaseImageProcessingView {

    void showCustomerInfo(CustomerInfo customer);
}
