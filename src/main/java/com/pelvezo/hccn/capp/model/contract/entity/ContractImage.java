/*
 * Names an image belonging to a contract together with its image type; both fields start null and
 * are set only through the setters.
 */
package com.pelvezo.hccn.capp.model.contract.entity;

import com.pelvezo.hccn.capp.api.dto.enums.ContractImageType;

import java.io.Serializable;

public class ContractImage implements Serializable {

    private String mName;

    private ContractImageType mType;

    public String getName() {
        return mName;
    }

    public void setName(final String name) {
        mName = name;
    }

    public ContractImageType getType() {
        return mType;
    }

    public void setType(final ContractImageType type) {
        mType = type;
    }
}
