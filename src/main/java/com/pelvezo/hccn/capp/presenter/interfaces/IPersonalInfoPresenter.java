/*
 * Personal info presenter contract: load customer info and avatar, read card id.
 */
package com.pelvezo.hccn.capp.presenter.interfaces;

public interface IPersonalInfoPresenter {

    void loadCustomerInfo();

    void loadCustomerAvatar(String avatarFileName);

    String getCardId();
}
