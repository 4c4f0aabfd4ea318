/*
 * Drives the money-transfer screen under Robolectric against replies set through TestSupport. Each
 * test opens the screen with filled user data and a known balance, types an amount, taps Transfer,
 * and checks what follows: the confirm dialog, the request sent, and the dialog, alert or toast.
 * The helpers build on each other. confirm types and taps. send always confirms 500 and waits for
 * the next dialog. alert reads an AlertDialog's message. A reply must be set before send is
 * called, because send sends the request as soon as Yes is tapped.
 */
package com.lanbefen.allEDMT.aMoneyTransfer;

import static com.lanbefen.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanbefen.TestSupport;
import com.lanbefen.userContent.UserMessages;
import com.lanbefen.userContent.WalletState;

import in.chandraagency.R;
import in.chandraagency.ScreenShow;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AMoneyTransferActivityTest {

    /**
     * Built afresh before each test by open; the tests reach into its binding, transferType and
     * getTransferType directly.
     */
    AMoneyTransferActivity activity;

    @Before
    public void open() {
        // Called before the activity is built, so whatever reply it sets is already in place for
        // anything the screen does while opening.
        TestSupport.replyCode(404);
        // The first test expects this value shown with two decimals, as 1250.50 after the rupee
        // sign.
        WalletState.balance = 1250.5;
        // Must run before buildActivity; the first test expects these values on the screen and in
        // the confirm dialog, such as Ravi Kumar, SBIN0001234 and Asha Devi.
        ScreenShow.fillUserData();
        activity = Robolectric.buildActivity(AMoneyTransferActivity.class).setup().get();
        // Runs the tasks posted during setup, so every test starts on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts without a check, so an id that the dialog lacks gives a NullPointerException rather
     * than a failed assertion.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Enters the amount, taps Transfer and returns the confirm dialog. */
    Dialog confirm(String amount) {
        activity.binding.etAmount.setText(amount);
        activity.binding.btnTransfer.performClick();
        // Returns the latest dialog whatever the tap did, so when validation stops the tap this is
        // the dialog that was already on top; the validation test compares against it.
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms a transfer of 500 against the reply set and waits for what shows next. */
    Dialog send() {
        Dialog confirm = confirm("500");
        confirm.findViewById(R.id.btnYes).performClick();
        // Waits until the top dialog is neither the confirm dialog nor a progress dialog, so the
        // result is the receipt, message or alert shown for the reply.
        await(() -> ShadowDialog.getLatestDialog() != confirm && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    String alert(Dialog dialog) {
        // Works only for an AlertDialog; the custom receipt and message dialogs are read with text
        // instead.
        return shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    @Test
    public void transferIsConfirmedSentAndItsReceiptFinishesTheScreen() throws Exception {
        assertEquals("RCH : \u20B9 1250.50", ((TextView) activity.findViewById(R.id.txtToolbarBalance)).getText().toString());
        assertEquals("DMT 1", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Ravi Kumar", activity.binding.txtSenderName.getText().toString());
        assertEquals("SBIN0001234", activity.binding.txtIfscCode.getText().toString());
        assertEquals("IMPS", activity.getTransferType());

        Dialog confirm = confirm("500");
        assertEquals("Asha Devi", text(confirm, R.id.txtName));
        assertEquals("500", text(confirm, R.id.txtAmount));
        assertEquals("123456789012", text(confirm, R.id.txtAccNo));
        assertEquals("IMPS", text(confirm, R.id.txtType));
        assertEquals("State Bank of India", text(confirm, R.id.txtBank));
        // Set before send so that it answers the transfer request; the JSON text is what the
        // receipt is built from.
        TestSupport.reply("SUCCESS", "Message", "{\"Status\":\"SUCCESS\",\"NetAmount\":500.0,\"BeneficiaryName\":\"Asha Devi\","
                + "\"AccountNumber\":\"123456789012\",\"TransactionType\":\"IMPS\",\"TransactionId\":\"TXN100001\"}");
        Dialog receipt = send();

        assertEquals("/AlleMoneyTransfer.asmx/MoneyTransfer", TestSupport.lastRequest().getRequestUrl().encodedPath());
        JSONObject sent = new JSONObject(TestSupport.decryptedRequest());
        assertEquals("9876543210", sent.getString("SenderMobileNumber"));
        assertEquals("SBIN0001234", sent.getString("IFSC"));
        assertEquals("500", sent.getString("Amount"));
        assertEquals("IMPS", sent.getString("TransactionType"));
        // The heading joins the type and the status. The body ends with NetAmount printed as a
        // double, 500.0, while the request carried Amount as the typed string 500.
        assertEquals("IMPS SUCCESS", text(receipt, R.id.a));
        assertTrue(text(receipt, R.id.text_dialog).endsWith("Amount : 500.0\nType : IMPS\nRef No : TXN100001"));
        receipt.findViewById(R.id.btn_dialog).performClick();
        // Closing the receipt must finish the screen with result code 3 and hand back the sender's
        // number as an extra.
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("9876543210", shadowOf(activity).getResultIntent().getStringExtra("SenderMobileNumber"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeAndAmountAreCheckedBeforeTheConfirmDialog() {
        // This dialog stays the latest while validation rejects an amount, so equality proves that
        // no confirm dialog opened for "" or "0".
        Dialog none = ShadowDialog.getLatestDialog();
        assertEquals(none, confirm(""));
        assertEquals("Please enter valid amount.", activity.binding.etAmount.getError().toString());
        assertEquals(none, confirm("0"));
        // Clears the error left by the empty amount, so the next check starts without it.
        activity.binding.etAmount.setError(null);

        // A null transfer type with a valid amount must give an alert instead of the confirm
        // dialog.
        activity.transferType = null;
        activity.binding.etAmount.setText("10");
        activity.binding.btnTransfer.performClick();
        assertEquals("Please select transfer type.", alert(ShadowDialog.getLatestDialog()));

        // Position 1 is expected to be NEFT, which hides Transfer and shows a toast; position 0,
        // IMPS, shows Transfer again. idle lets the selection callback run.
        activity.binding.spinnerTransferType.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.binding.btnTransfer.getVisibility());
        assertEquals("NEFT is coming soon! Please try with IMPS.", ShadowToast.getTextOfLatestToast());
        activity.binding.spinnerTransferType.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.binding.btnTransfer.getVisibility());
    }

    @Test
    public void closeNoAndOfflineYesBringTheTransferButtonBack() {
        // Request count taken before anything is tapped; the offline path must not add to it.
        int before = TestSupport.requests();
        // Close and No each dismiss the confirm dialog and must leave Transfer visible.
        confirm("10").findViewById(R.id.btnClose).performClick();
        assertEquals(View.VISIBLE, activity.binding.btnTransfer.getVisibility());
        confirm("10").findViewById(R.id.btnNo).performClick();
        assertEquals(View.VISIBLE, activity.binding.btnTransfer.getVisibility());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network the confirm dialog still opens and hides Transfer. Yes must then
        // toast the generic error, show Transfer again and send nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        Dialog confirm = confirm("10");
        assertEquals(View.GONE, activity.binding.btnTransfer.getVisibility());
        confirm.findViewById(R.id.btnYes).performClick();
        assertEquals(UserMessages.GENERIC_ERROR, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.binding.btnTransfer.getVisibility());
        assertEquals(before, TestSupport.requests());
        // Puts back the network info that was saved before going offline.
        shadowOf(manager).setActiveNetworkInfo(online);
    }

    @Test
    public void eachKindOfReplyShowsItsMessage() {
        // A FAILURE reply shows its text in the message dialog, under the title given as the
        // reply's second argument.
        TestSupport.reply("FAILURE", "Message", "Amount must be from 1 to 25000");
        Dialog message = send();
        assertEquals("Message", text(message, R.id.a));
        assertEquals("Amount must be from 1 to 25000", text(message, R.id.text_dialog));

        // A SUCCESS whose text is not transfer JSON gives the fetch alert. PENDING with empty text
        // gives an alert of the status and leaves Transfer visible.
        TestSupport.reply("SUCCESS", "Message", "Transfer done");
        assertEquals("Unable to fetch/receive data!", alert(send()));
        TestSupport.reply("PENDING", "Message", "");
        assertEquals("PENDING", alert(send()));
        assertEquals(View.VISIBLE, activity.binding.btnTransfer.getVisibility());
        // An HTTP 500 gives the generic error; no reply at all gives the restart alert.
        TestSupport.replyCode(500);
        assertEquals(UserMessages.GENERIC_ERROR, alert(send()));
        TestSupport.replyNothing();
        assertEquals("Unable to fetch/receive the transfer reply. Please restart your app.", alert(send()));
    }
}
