/*
 * Carries a list of Repayment entries with a status code, both passed to the BaseResponse
 * constructor, and tags them with the contract id and contract type they belong to.
 */
package com.pelvezo.hccn.capp.model.contract.entity;

import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;

import java.util.ArrayList;

public class RepaymentResponse extends BaseResponse<ArrayList<Repayment>> {
    /**
     * Both fields are set only in the constructor and have no setters.
     */
    private long mContractId;
    private ContractType mContractType;

    public RepaymentResponse(StatusCode statusCode, ArrayList<Repayment> data, long contractId, ContractType contractType) {
        super(statusCode, data);
        this.mContractId = contractId;
        this.mContractType = contractType;
    }

    public long getContractId() {
        return mContractId;
    }

    public ContractType getContractType() {
        return mContractType;
    }
}
