/*
 * Gives the contact-info screen access to the customer service phone number held by
 * PersonalInfoDataManager.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.ui.fragment.ContactInfoFragment;

import javax.inject.Inject;

public class ContactInfoPresenter extends BasePresenter<ContactInfoFragment> {

    private PersonalInfoDataManager mPersonalInfoManager;

    @Inject
    public ContactInfoPresenter(PersonalInfoDataManager personalInfoManager) {
        mPersonalInfoManager = personalInfoManager;
    }

    /**
     * The number is not cached: each call asks the manager again, so the result follows its
     * current value.
     */
    public String getCustomerServicePhoneNr() {
        return mPersonalInfoManager.getCustomerServicePhoneNr();
    }
}
