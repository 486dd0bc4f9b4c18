/*
 * Dialog view driven through an SMS check: it shows the confirmation detail and a service phone,
 * then a sent, verified or rejected code, and two limit errors.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

import com.pelvezo.hccn.capp.model.contract.entity.ContractConfirmationDetail;

public interface ICCSmsDialog extends ProgressView {

    void showContractConfirmationDetail(ContractConfirmationDetail ccDetail);

    void showClientServicePhone(String clientServicePhone);

    void showSmsSent(String phoneNumber);

    void showSmsVerified();

    void showSmsNotVerified();

    void showSmsLimitExceeded();

    void showConfirmationLimitExceeded();
}
