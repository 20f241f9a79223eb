/*
 * Reaches the bank-account screen through the personal-info screen and checks three cases: a
 * photographed or typed card fills the form, saving keeps it for the next visit, and an unreadable
 * picture or bad card number leaves the screen open with nothing stored. The photograph helper
 * plays the camera round trip by hand. It writes the text the card reader should return beside the
 * file the app asked for, brings up the camera activity, then hands the camera's result back to
 * the bank screen.
 */
package com.melviria.hunter.wallet;

import static com.melviria.hunter.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.fragment.MyBankAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** Keeping my bank account from 个人信息, the card read by the OCR stand-in or typed. */
@RunWith(RobolectricTestRunner.class)
public class BankAccountTest {

    /**
     * Walks from the main screen to personal info to bank account; each click starts an activity
     * that Host.next then brings up.
     */
    private static Activity bankScreen(Wallet w) {
        Host.click(w.main.findViewById(R.id.ll_userinfo));
        Activity center = Host.next(w.main);
        Host.click(center.findViewById(R.id.ll_bank_account));
        Activity bank = Host.next(center);
        Host.fragment(bank, MyBankAccountFragment.class);
        return bank;
    }

    /** Takes the card's picture; {@code sidecar} is what the OCR stand-in reads from it (null: nothing). */
    private static void photograph(Activity bank, String sidecar) {
        Host.click(bank.findViewById(R.id.iv_camera));
        // Peeked rather than taken, so the started request stays queued for Host.next below.
        ShadowActivity.IntentForResult request = shadowOf(bank).peekNextStartedActivityForResult();
        // With null no text is written for the picture; the second test uses this to get the
        // unreadable-card toast.
        if (sidecar != null) {
            Host.writeOcrSidecar(request.intent.getStringExtra("outputFilePath"), sidecar);
        }
        Activity camera = Host.next(bank);
        // receiveResult finds the request that this intent was started with and delivers the
        // camera's result code and data to the bank screen's onActivityResult.
        shadowOf(bank).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Host.idle();
    }

    @Test
    public void readsTheCardAndKeepsTheAccount() {
        Wallet w = Wallet.login("13800001207");
        Activity bank = bankScreen(w);
        // Save starts disabled and is enabled here only once name, branch, card number and bank
        // are all filled.
        assertFalse(bank.findViewById(R.id.bt).isEnabled());
        type(bank, R.id.et_name, "钱七");
        type(bank, R.id.et_bank_name, "朝阳支行");
        // The reader returns the number in groups of four, 6222 0202 0001 1207; the field shows it
        // as sixteen digits without spaces.
        photograph(bank, "bank_card_number=6222 0202 0001 1207\nbank_name=工商银行\n");
        Host.waitUntil(() -> Host.text(bank, R.id.et_bank_num).equals("6222020200011207"));
        assertEquals("工商银行", Host.text(bank, R.id.et_bank));
        assertTrue(bank.findViewById(R.id.bt).isEnabled());
        Host.click(bank.findViewById(R.id.bt));
        Host.waitUntil(bank::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A second visit loads the saved account from the backend. Waiting on the card number
        // waits for that load before the other fields are compared.
        Activity again = bankScreen(w);
        Host.waitUntil(() -> Host.text(again, R.id.et_bank_num).equals("6222020200011207"));
        assertEquals("钱七", Host.text(again, R.id.et_name));
        assertEquals("工商银行", Host.text(again, R.id.et_bank));
        assertEquals("朝阳支行", Host.text(again, R.id.et_bank_name));
    }

    @Test
    public void anUnreadablePictureOrAWrongNumberIsRefused() {
        Wallet w = Wallet.login("13800001208");
        Activity bank = bankScreen(w);
        // No text for the picture means the reader finds no card, and a toast asks for a new
        // photo.
        photograph(bank, null);
        assertEquals("未能识别出银行卡信息，请重新拍照", ShadowToast.getTextOfLatestToast());

        type(bank, R.id.et_name, "孙八");
        // A five-digit number is enough to enable save, but it is refused asynchronously, so the
        // toast is awaited rather than read straight away.
        type(bank, R.id.et_bank_num, "62220");
        type(bank, R.id.et_bank, "建设银行");
        type(bank, R.id.et_bank_name, "海淀支行");
        Host.click(bank.findViewById(R.id.bt));
        Host.waitUntil(() -> "请输入正确的银行卡号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bank.isFinishing());
        // The backend's map has no entry for this user, showing the refused card was never stored.
        State.BankAccount kept = Host.backend().inState(s -> s.bankAccounts.get(w.account.userId));
        assertNull(kept);
    }
}
