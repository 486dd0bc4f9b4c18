/*
 * Holds eight fixed contract details in a static map keyed by contract id and answers lookups by
 * id or by contract number. The map is built once, when the class is initialised. Building it
 * reads two strings from the application's resources, so the class must not be touched before
 * App.getInstance() can return an instance with a base context. Lookup by id returns null for a
 * missing key, while lookup by contract number falls back to a new empty detail.
 */
package com.pelvezo.hccn.capp.model.contract;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.ContractDetailDTO;
import com.pelvezo.hccn.capp.api.dto.enums.ContractColor;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.enums.GoodsCategory;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold no state of their own and all read the one static map, so creating a new
 * ContractDetailMockData per call, as the data managers do, costs only the object.
 */
public class ContractDetailMockData {

    /**
     * Filled at class initialisation, so every new Date() in the entries is captured once at load
     * time. Lookups return the same objects each time, so a caller that modifies a returned detail
     * changes it for every later lookup.
     */
    private static Map<Long, ContractDetailDTO> sMockContracts = createMockContracts();

    /**
     * Plain HashMap get: ids 1 to 8 return their entry, and any other id, or null, returns null.
     */
    public ContractDetailDTO getContractDetail(Long contractId) {
        return sMockContracts.get(contractId);
    }

    /**
     * Linear scan comparing each entry's contract number to the argument, so a null argument
     * matches nothing and reaches the fallback. Numbers are unique, so HashMap iteration order
     * does not change the result; for example, "0000000003" returns entry 3.
     */
    public ContractDetailDTO getContractDetailByContractNo(String contractNoId) {
        for (ContractDetailDTO contract : sMockContracts.values()) {
            // Calls equals on the stored number, so the scan relies on every entry having a
            // non-null contract number, as all of these do.
            if(contract.getContractNo().equals(contractNoId)){
                return contract;
            }
        }

        // no mock contract matches, fall back to an empty detail
        return new ContractDetailDTO();
    }

    /**
     * Each entry uses the same value as the map key and the first constructor argument, with a
     * ten-digit zero-padded contract number matching it. Keep all three in step when adding
     * entries, since lookups by id use the key and lookups by number use the string.
     */
    private static Map<Long, ContractDetailDTO> createMockContracts() {
        Map<Long, ContractDetailDTO> mockContracts = new HashMap<>();
        // In every entry the third integer argument equals the first minus the second, and the
        // fourth is always 2; here 3 - 0 = 3. The two resource strings are read from the
        // application's base context at this point.
        mockContracts.put(
                1L,
                new ContractDetailDTO(
                        1L,
                        "0000000001",
                        3,
                        0,
                        3,
                        2,
                        new BigDecimal("8563"),
                        new BigDecimal("123.80"),
                        new Date(),
                        ContractType.POS_LOAN,
                        GoodsCategory.BLACK_APPLIANCE,
                        ContractColor.RED,
                        "XCL",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_apple),
                        "Mac mini 512G",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_computer),
                        new Date(),
                        new Date(),
                        null,
                        BigDecimal.valueOf(12000),
                        true,
                        true,
                        "A"
                )
        );
        // Entries 2 and 3 are the only ones passing BigDecimal.valueOf(20.0) after the two dates;
        // the rest pass null there. That value has scale 1, so equals against new BigDecimal("20")
        // is false. Here 11 - 1 = 10.
        mockContracts.put(
                2L,
                new ContractDetailDTO(
                        2L,
                        "0000000002",
                        11,
                        1,
                        10,
                        2,
                        new BigDecimal("8563"),
                        new BigDecimal("123.80"),
                        new Date(),
                        ContractType.POS_LOAN,
                        GoodsCategory.WEDDING,
                        ContractColor.BLUE,
                        "XCL",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_apple),
                        "Mac mini 512G",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_computer),
                        new Date(),
                        new Date(),
                        BigDecimal.valueOf(20.0),
                        BigDecimal.valueOf(12000),
                        true,
                        true,
                        "A"
                )
        );
        // Entry 3 (6 - 4 = 2) is the only ORANGE entry, with WHITE_APPLIANCE goods.
        mockContracts.put(
                3L,
                new ContractDetailDTO(
                        3L,
                        "0000000003",
                        6,
                        4,
                        2,
                        2,
                        new BigDecimal("8563"),
                        new BigDecimal("123.80"),
                        new Date(),
                        ContractType.POS_LOAN,
                        GoodsCategory.WHITE_APPLIANCE,
                        ContractColor.ORANGE,
                        "XCL",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_apple),
                        "Mac mini 512G",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_computer),
                        new Date(),
                        new Date(),
                        BigDecimal.valueOf(20.0),
                        BigDecimal.valueOf(12000),
                        true,
                        true,
                        "A"
                )
        );
        // Entry 4 is the only one with a null GoodsCategory, alongside CASH_LOAN, so code reading
        // the category must handle null; here 9 - 8 = 1.
        mockContracts.put(
                4L,
                new ContractDetailDTO(
                        4L,
                        "0000000004",
                        9,
                        8,
                        1,
                        2,
                        new BigDecimal("8563"),
                        new BigDecimal("123.80"),
                        new Date(),
                        ContractType.CASH_LOAN,
                        null,
                        ContractColor.RED,
                        "XCL",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_apple),
                        "Mac mini 512G",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_computer),
                        new Date(),
                        new Date(),
                        null,
                        BigDecimal.valueOf(12000),
                        true,
                        true,
                        "A"
                )
        );
        // Entry 5: POS_LOAN with DRIVING_LESSON goods, 11 - 9 = 2.
        mockContracts.put(
                5L,
                new ContractDetailDTO(
                        5L,
                        "0000000005",
                        11,
                        9,
                        2,
                        2,
                        new BigDecimal("8563"),
                        new BigDecimal("123.80"),
                        new Date(),
                        ContractType.POS_LOAN,
                        GoodsCategory.DRIVING_LESSON,
                        ContractColor.RED,
                        "XCL",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_apple),
                        "Mac mini 512G",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_computer),
                        new Date(),
                        new Date(),
                        null,
                        BigDecimal.valueOf(12000),
                        true,
                        true,
                        "A"
                )
        );
        // Entry 6: 11 - 10 = 1. The amounts 8563 and 123.80, shared by every entry, are built from
        // strings, so 123.80 keeps two decimals.
        mockContracts.put(
                6L,
                new ContractDetailDTO(
                        6L,
                        "0000000006",
                        11,
                        10,
                        1,
                        2,
                        new BigDecimal("8563"),
                        new BigDecimal("123.80"),
                        new Date(),
                        ContractType.POS_LOAN,
                        GoodsCategory.PERSONAL_PC_OFFICE,
                        ContractColor.RED,
                        "XCL",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_apple),
                        "Mac mini 512G",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_computer),
                        new Date(),
                        new Date(),
                        null,
                        BigDecimal.valueOf(12000),
                        true,
                        true,
                        "A"
                )
        );
        // Entry 7: CASH_LOAN with GENERAL_CONSUMPTION goods, 12 - 11 = 1.
        mockContracts.put(
                7L,
                new ContractDetailDTO(
                        7L,
                        "0000000007",
                        12,
                        11,
                        1,
                        2,
                        new BigDecimal("8563"),
                        new BigDecimal("123.80"),
                        new Date(),
                        ContractType.CASH_LOAN,
                        GoodsCategory.GENERAL_CONSUMPTION,
                        ContractColor.RED,
                        "XCL",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_apple),
                        "Mac mini 512G",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_computer),
                        new Date(),
                        new Date(),
                        null,
                        BigDecimal.valueOf(12000),
                        true,
                        true,
                        "A"
                )
        );
        // Entry 8 repeats entry 7 except for the key, the first argument and the contract number,
        // so the two differ only in how they are looked up.
        mockContracts.put(
                8L,
                new ContractDetailDTO(
                        8L,
                        "0000000008",
                        12,
                        11,
                        1,
                        2,
                        new BigDecimal("8563"),
                        new BigDecimal("123.80"),
                        new Date(),
                        ContractType.CASH_LOAN,
                        GoodsCategory.GENERAL_CONSUMPTION,
                        ContractColor.RED,
                        "XCL",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_apple),
                        "Mac mini 512G",
                        App.getInstance().getBaseContext().getString(R.string.tmp_cd_computer),
                        new Date(),
                        new Date(),
                        null,
                        BigDecimal.valueOf(12000),
                        true,
                        true,
                        "A"
                )
        );

        // The returned mutable HashMap becomes the shared static table; nothing in this class adds
        // or removes entries afterwards.
        return mockContracts;
    }

}
