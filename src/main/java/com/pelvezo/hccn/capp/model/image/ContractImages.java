/*
 * Groups a list of ContractImage entries with a contract id and an image name, all fixed at
 * construction. The getter returns the stored list itself, so callers who edit it change this
 * object.
 */
package com.pelvezo.hccn.capp.model.image;

import java.util.ArrayList;

public class ContractImages {
    private ArrayList<ContractImage> mContractImages;
    private Long mContractId;
    private String mImageName;

    public ContractImages(ArrayList<ContractImage> contractImages, Long contractId, String imageName) {
        this.mContractImages = contractImages;
        this.mContractId = contractId;
        this.mImageName = imageName;
    }

    public ArrayList<ContractImage> getContractImages() {
        return mContractImages;
    }

    public Long getContractId() {
        return mContractId;
    }

    public String getImageName() {
        return mImageName;
    }
}
