/*
 * Robolectric tests of registration, from the card-id screen through the SMS code and the terms to
 * PIN creation or the PIN check. Three helpers build on one another. toCardId launches
 * android-new-0010 and skips the guide. toSmsScreen types a card id and presses Next.
 * toPinCreation enters the sent code and accepts the terms. Codes are always read back with
 * server.lastSmsCode, never hard-coded. ShadowLooper moves the clock past the resend wait.
 */
package com.pelvezo.hccn.capp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelvezo.hccn.capp.AppHost;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.activity.MainActivity;
import com.pelvezo.hccn.capp.ui.fragment.CardIdFragment;
import com.pelvezo.hccn.capp.ui.fragment.HomePageFragment;
import com.pelvezo.hccn.capp.ui.fragment.PinFragment;
import com.pelvezo.hccn.capp.ui.fragment.RegistrationSmsFragment;
import com.pelvezo.hccn.capp.ui.fragment.RegistrationTermsFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CallErrorDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CustomLayoutDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.TermsAndConditionsDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** Registration (card id, SMS code, device, terms) and creating the PIN. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobTest {

    /**
     * The card id of the new customer the main path registers. ZHAO_PHONE is the number
     * lastSmsCode reads that customer's codes by.
     */
    private static final String ZHAO = "440304199206157893";
    private static final String ZHAO_PHONE = "13700137003";

    private final BackendServer server = BackendServer.start(0);
    private final AppHost host = new AppHost(server);
    /**
     * Set by toCardId and used for string lookups, so every test that reads it first goes through
     * that helper, directly or through the others.
     */
    private MainActivity mActivity;

    @After
    public void stop() {
        server.stop();
    }

    /** Card id, the SMS code the server sent, device registration, terms accepted. */
    @Test
    public void newCustomerRegistersDevice() {
        toSmsScreen(ZHAO);
        // The phone is shown masked, keeping the first three and last four digits of ZHAO_PHONE.
        assertTrue(host.describe().contains("137****7003"));
        host.type(server.lastSmsCode(ZHAO_PHONE));
        host.click(R.id.btn_login);
        host.waitFor("terms", () -> host.shown(TermsAndConditionsDialog.class) != null);
        host.click(R.id.btn_action);
        host.waitFor("PIN creation", () -> host.shown(PinFragment.class) != null);
        assertEquals(PinFragment.PinScreenMode.PIN_CREATION, host.shown(PinFragment.class).getScreenMode());
        assertEquals(mActivity.getString(R.string.pin_cre_title), host.text(R.id.txt_title));
        // After PIN creation, the server's record for the new device already holds this card id.
        assertEquals(ZHAO, server.device("android-new-0010").get("idCard").getAsString());
    }

    /** The last character must be a digit or X; an id the server does not know gets the not-found dialog. */
    @Test
    public void wrongAndUnknownCardIds() {
        toCardId();
        // An 18-character id ending in A is refused on the spot: the error shows and Next stays
        // disabled.
        host.type("11010119900101123A");
        assertEquals(mActivity.getString(R.string.reg_id_incorrect_id), host.text(R.id.txt_error));
        assertFalse(host.view(R.id.btn_next).isEnabled());
        // \b removes the A and 7 takes its place, giving an id with a valid last character that
        // the server does not know. validateIdCard is called, but no code reaches ZHAO_PHONE.
        host.type("\b7");
        host.click(R.id.btn_next);
        host.waitFor("not found", () -> host.shown(CallErrorDialog.class) != null);
        assertNotNull(host.find(mActivity.getString(R.string.reg_id_id_not_found_title)));
        assertTrue(server.requestLog().contains("POST /ac/validateIdCard 200"));
        assertNull(server.lastSmsCode(ZHAO_PHONE));
    }

    /**
     * A customer registered before gets the code sent again; a wrong code is marked, an expired one
     * resent; declining the terms leads to the terms screen, whose checkbox leads to the PIN check.
     */
    @Test
    public void registeredCustomerWrongCodeResendAndDeclinedTerms() {
        toSmsScreen("110101199003071233");
        assertTrue(server.requestLog().contains("POST /ac/sendRegistrationCode 200"));
        String first = server.lastSmsCode("13800138001");
        // Picks a four-digit code certain to differ from the one sent: 1111 if the code is 0000,
        // otherwise 0000.
        host.type("0000".equals(first) ? "1111" : "0000");
        host.waitFor("wrong code", () -> mActivity.getString(R.string.reg_sms_incorrect_sms).equals(host.text(R.id.txt_error)));
        // 181 seconds on the looper clock passes the resend wait. The new code must differ from
        // the first, and four backspaces clear the wrong code before it is typed.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        host.click(R.id.btn_resend);
        assertNotEquals(first, server.lastSmsCode("13800138001"));
        host.type("\b\b\b\b" + server.lastSmsCode("13800138001"));
        host.click(R.id.btn_login);
        host.waitFor("terms", () -> host.shown(TermsAndConditionsDialog.class) != null);
        // Closing the terms dialog declines the terms. The terms screen then opens without a login
        // button until chk_agree is ticked.
        host.click(R.id.btn_close);
        host.waitFor("terms screen", () -> host.shown(RegistrationTermsFragment.class) != null);
        assertNull(host.view(R.id.btn_login));
        host.click(R.id.chk_agree);
        host.click(R.id.btn_login);
        host.waitFor("PIN check", () -> host.shown(PinFragment.class) != null);
        // This customer registered before, so the path ends in the PIN check rather than PIN
        // creation, and 135790 logs in.
        assertEquals(PinFragment.PinScreenMode.PIN_CHECK_LOGIN, host.shown(PinFragment.class).getScreenMode());
        host.keys("135790");
        host.waitFor("home", () -> host.shown(HomePageFragment.class) != null);
    }

    /** Turning the device keeps the loaded card id for Next. */
    @Test
    public void cardIdSurvivesRotation() {
        host.device("android-wang-0001").launch();
        host.waitFor("guide", () -> host.view(R.id.btn_skip_to_registration) != null);
        host.click(R.id.btn_skip_to_registration);
        host.waitFor("card id", () -> host.shown(CardIdFragment.class) != null);
        // The activity is rebuilt while the card id is loaded. Next must become enabled again
        // without retyping.
        host.controller.recreate();
        host.waitFor("Next", () -> host.view(R.id.btn_next) != null && host.view(R.id.btn_next).isEnabled());
        host.click(R.id.btn_next);
        host.waitFor("PIN check", () -> host.view(R.id.btn_key_0) != null);
    }

    /** Turning the device keeps the accepted code for declining the terms. */
    @Test
    public void acceptedCodeSurvivesRotation() {
        toSmsScreen("110101199003071233");
        host.type(server.lastSmsCode("13800138001"));
        host.click(R.id.btn_login);
        host.waitFor("terms", () -> host.shown(TermsAndConditionsDialog.class) != null);
        // The activity is rebuilt while the terms dialog is up. The accepted code must survive,
        // because the terms screen's login goes on from it to the PIN check.
        host.controller.recreate();
        host.settle();
        host.click(R.id.btn_close);
        host.waitFor("terms screen", () -> host.shown(RegistrationTermsFragment.class) != null);
        host.click(R.id.chk_agree);
        host.click(R.id.btn_login);
        host.waitFor("PIN check", () -> host.shown(PinFragment.class) != null);
    }

    /** Daily SMS limit used up before the card id: its dialog on the card-id screen. */
    @Test
    public void smsLimitOnCardId() {
        toCardId();
        // For this card id the limit dialog shows on the card-id screen, even though
        // sendRegistrationCode was still called.
        host.type("210203199502149877");
        host.click(R.id.btn_next);
        host.waitFor("limit", () -> host.find(mActivity.getString(R.string.reg_sms_resend_exceeded)) != null);
        assertTrue(server.requestLog().contains("POST /ac/sendRegistrationCode 200"));
    }

    /** Resending until the daily limit: its dialog leads back to the card id. */
    @Test
    public void smsLimitOnResend() {
        toSmsScreen(ZHAO);
        // The loop has no bound of its own. Each pass waits past the resend delay and resends, and
        // it ends only when the limit text appears.
        while (host.find(mActivity.getString(R.string.reg_sms_resend_exceeded)) == null) {
            ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
            host.click(R.id.btn_resend);
        }
        host.click(R.id.btn_ok);
        host.waitFor("card id", () -> host.shown(CardIdFragment.class) != null);
    }

    /** The PIN twice, "require PIN" yes, then home with the customer's name. */
    @Test
    public void createPinShowsHome() {
        toPinCreation();
        // The same PIN twice, first the entry and then the confirmation. btn_action then answers
        // yes to requiring it, which the server receives as required=true.
        host.keys("258013");
        host.keys("258013");
        host.click(R.id.btn_action);
        host.waitFor("home", () -> host.shown(HomePageFragment.class) != null);
        assertTrue(host.describe().contains("Zhao Lei"));
        assertEquals("true", server.lastParams("ac/setPin").get("required"));
    }

    /** Repeated digits and runs are refused, so is a different confirmation; "not now" turns the PIN off. */
    @Test
    public void simpleOrDifferentPinsRefusedAndPinTurnedOff() {
        toPinCreation();
        // A repeated digit, an ascending run and a descending run. Each opens a dialog, and after
        // OK the screen is still in PIN_CREATION.
        for (String simple : new String[]{"777777", "456789", "987654"}) {
            host.keys(simple);
            assertNotNull(simple, host.shown(CustomLayoutDialog.class));
            host.click(R.id.btn_ok);
            assertEquals(PinFragment.PinScreenMode.PIN_CREATION, host.shown(PinFragment.class).getScreenMode());
        }
        host.keys("258013");
        // 258014 differs from 258013 only in its last digit, which is enough for the mismatch
        // message.
        host.keys("258014");
        assertNotNull(host.find(mActivity.getString(R.string.pin_confirm_inconsistent_message)));
        host.click(R.id.btn_ok);
        host.keys("258013");
        // After 258013 is typed again, btn_close opens a dialog before anything is sent to setPin.
        // Its OK then sends required=false and home opens.
        host.click(R.id.btn_close);
        assertNull(server.lastParams("ac/setPin"));
        host.click(R.id.btn_ok);
        host.waitFor("home", () -> host.shown(HomePageFragment.class) != null);
        assertEquals("false", server.lastParams("ac/setPin").get("required"));
    }

    private void toCardId() {
        // newCustomerRegistersDevice reads this device's server record after registration.
        mActivity = host.device("android-new-0010").launch();
        host.waitFor("guide", () -> host.view(R.id.btn_skip_to_registration) != null);
        host.click(R.id.btn_skip_to_registration);
        host.waitFor("card id", () -> host.shown(CardIdFragment.class) != null);
    }

    private void toSmsScreen(String idCard) {
        toCardId();
        host.type(idCard);
        host.click(R.id.btn_next);
        host.waitFor("SMS code", () -> host.shown(RegistrationSmsFragment.class) != null);
    }

    private void toPinCreation() {
        // The new customer is used so that PIN creation, not the PIN check, follows the terms.
        toSmsScreen(ZHAO);
        host.type(server.lastSmsCode(ZHAO_PHONE));
        host.click(R.id.btn_login);
        host.waitFor("terms", () -> host.shown(TermsAndConditionsDialog.class) != null);
        host.click(R.id.btn_action);
        host.waitFor("PIN creation", () -> host.view(R.id.btn_key_0) != null);
    }
}
