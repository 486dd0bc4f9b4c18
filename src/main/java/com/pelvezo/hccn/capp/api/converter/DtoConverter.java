/*
 * Turns API response DTOs into the app's contract model objects. The list conversion goes through
 * each ContractDTO once, picks the instant-limit or the standard model by contract type, and adds
 * up the next payment amounts into one total on the returned Contracts. The repayment conversion
 * wraps a response's code and data together with a contract id and type supplied by the caller.
 */
package com.pelvezo.hccn.capp.api.converter;

import com.pelvezo.hccn.capp.api.dto.ContractDTO;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.dto.response.ContractsResponseDTO;
import com.pelvezo.hccn.capp.model.contract.entity.BaseContract;
import com.pelvezo.hccn.capp.model.contract.entity.Contract;
import com.pelvezo.hccn.capp.model.contract.entity.Contracts;
import com.pelvezo.hccn.capp.model.contract.entity.InstantLimitContract;
import com.pelvezo.hccn.capp.model.contract.entity.Repayment;
import com.pelvezo.hccn.capp.model.contract.entity.RepaymentResponse;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DtoConverter {

    /**
     * Keeps the server's list order; an empty list gives a Contracts with no entries and a total
     * of zero.
     */
    public static Contracts convert(ContractsResponseDTO dto) {
        ArrayList<BaseContract> convertedList = new ArrayList<>();
        BigDecimal totalRepayment = BigDecimal.ZERO;

        for (ContractDTO contractDTO : dto.getContractsList()) {

            // Any other type, null included, takes the standard Contract path.
            if (contractDTO.getContractType() == ContractType.INSTANT_LIMIT) {
                convertedList.add(convertInstantLimitContract(contractDTO));
            } else {
                convertedList.add(convertStandardContract(contractDTO));
            }

            // Missing amounts are skipped rather than counted; for amounts 100.50, null and 49.50
            // the total is 150.00.
            if (contractDTO.getNextPayAmount() != null) {
                totalRepayment = totalRepayment.add(contractDTO.getNextPayAmount());
            }
        }

        Contracts contracts = new Contracts();
        contracts.setContractForConfirmation(dto.getPopUpContractNo());
        contracts.setContracts(convertedList);
        contracts.setTotalRepayment(totalRepayment);

        return contracts;
    }

    /**
     * Takes only the code and the data from the response; id and contractType tag the result with
     * the contract it belongs to.
     */
    public static RepaymentResponse convert(long id, ContractType contractType, BaseResponse<ArrayList<Repayment>> response) {
        return new RepaymentResponse(response.getCode(), response.getData(), id, contractType);
    }

    /**
     * Passes the limit, past-due debt, installment and eligibility fields; loan amount and term
     * counts are not carried over.
     */
    private static InstantLimitContract convertInstantLimitContract(ContractDTO contractDTO) {
        return new InstantLimitContract(contractDTO.getContractStatus(),
                contractDTO.getStartDate(),
                contractDTO.getNextDueDate(),
                contractDTO.getContractId(),
                contractDTO.getContractNo(),
                contractDTO.getInstallment(),
                contractDTO.getAvailableLimit(),
                contractDTO.getCurrentLimit(),
                contractDTO.getMaxLimit(),
                contractDTO.getPastDueDebt(),
                contractDTO.getCurrentDebt(),
                contractDTO.getContractColor(),
                contractDTO.isNew(),
                contractDTO.getDirectDebitEnabled(),
                contractDTO.isEligibleForIncrease(),
                contractDTO.getNextPayAmount(),
                contractDTO.getDaysUntilNextDueDate(),
                contractDTO.getContractType());
    }

    /**
     * Passes loan amount, term counts, goods category and product channel; limits and installment
     * are dropped.
     */
    private static Contract convertStandardContract(ContractDTO contractDTO) {
        return new Contract(contractDTO.getContractStatus(),
                contractDTO.getContractId(),
                contractDTO.getContractNo(),
                contractDTO.getPaidTerms(),
                contractDTO.getLeftTerms(),
                contractDTO.getDaysUntilNextDueDate(),
                contractDTO.getNextPayAmount(),
                contractDTO.getLoanAmount(),
                contractDTO.getStartDate(),
                contractDTO.getNextDueDate(),
                contractDTO.getContractType(),
                contractDTO.getGoodsCategory(),
                contractDTO.getContractColor(),
                contractDTO.getProductChannel(),
                contractDTO.isNew(),
                contractDTO.getDirectDebitEnabled(),
                contractDTO.getCurrentDebt());
    }
}
