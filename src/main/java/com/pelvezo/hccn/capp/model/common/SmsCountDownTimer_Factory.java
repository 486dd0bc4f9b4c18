/*
 * Makes each SmsCountDownTimer by calling its constructor and then running the given
 * MembersInjector on the new object. The constructor requires a non-null injector.
 */
package com.pelvezo.hccn.capp.model.common;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SmsCountDownTimer_Factory implements Factory<SmsCountDownTimer> {
  private final MembersInjector<SmsCountDownTimer> smsCountDownTimerMembersInjector;

  public SmsCountDownTimer_Factory(
      MembersInjector<SmsCountDownTimer> smsCountDownTimerMembersInjector) {
    assert smsCountDownTimerMembersInjector != null;
    this.smsCountDownTimerMembersInjector = smsCountDownTimerMembersInjector;
  }

  @Override
  public SmsCountDownTimer get() {
    // A new timer is built on every get, and any single-instance rule comes from the component
    // using this factory.
    return MembersInjectors.injectMembers(
        smsCountDownTimerMembersInjector, new SmsCountDownTimer());
  }

  public static Factory<SmsCountDownTimer> create(
      MembersInjector<SmsCountDownTimer> smsCountDownTimerMembersInjector) {
    return new SmsCountDownTimer_Factory(smsCountDownTimerMembersInjector);
  }
}
