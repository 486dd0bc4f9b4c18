/*
 * Gson model for a contracts response: a total count, a list of contracts and a contract number
 * for a pop-up. Each field is filled only from the JSON name given in its @SerializedName, and
 * only because it is marked @Expose.
 */
package com.pelvezo.hccn.capp.api.dto.response;

import com.pelvezo.hccn.capp.api.dto.ContractDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContractsResponseDTO {

    @Expose
    @SerializedName("contractsAmount")
    private Long mContractsAmount;

    @Expose
    @SerializedName("contracts")
    private ArrayList<ContractDTO> mContractsList;

    @Expose
    @SerializedName("popUpContractNo")
    private String mPopUpContractNo;

    /**
     * Boxed Long, so the value is null when the JSON has no contractsAmount.
     */
    public Long getContractsAmount() {
        return mContractsAmount;
    }

    /**
     * This is the only field with a setter, so callers can replace the value after parsing.
     */
    public String getPopUpContractNo() {
        return mPopUpContractNo;
    }

    public void setPopUpContractNo(String popUpContractNo) {
        mPopUpContractNo = popUpContractNo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this
     * response.
     */
    public ArrayList<ContractDTO> getContractsList() {
        return mContractsList;
    }
}
