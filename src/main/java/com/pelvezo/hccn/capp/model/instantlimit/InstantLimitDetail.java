/*
 * Plain holder that pairs a contract's detail with its last statement; InstantLimitDataManager
 * builds it for both real and mock data. The no-arg constructor leaves both fields null until the
 * setters fill them.
 */
package com.pelvezo.hccn.capp.model.instantlimit;

import com.pelvezo.hccn.capp.api.dto.ContractDetailDTO;
import com.pelvezo.hccn.capp.api.dto.LastStatementDTO;

public class InstantLimitDetail {

    private ContractDetailDTO contractDetail;
    /**
     * For real data, this can be an empty LastStatementDTO when the statement request failed.
     */
    private LastStatementDTO lastSatement;

    public InstantLimitDetail() {
    }

    public InstantLimitDetail(ContractDetailDTO detailDTO, LastStatementDTO lastStatement) {
        contractDetail = detailDTO;
        lastSatement = lastStatement;
    }

    public ContractDetailDTO getContractDetail() {
        return contractDetail;
    }

    public void setContractDetail(ContractDetailDTO contractDetail) {
        this.contractDetail = contractDetail;
    }

    public LastStatementDTO getLastSatement() {
        return lastSatement;
    }

    public void setLastSatement(LastStatementDTO lastSatement) {
        this.lastSatement = lastSatement;
    }

}
