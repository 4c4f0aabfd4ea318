/*
 * Runs AddComplaintActivity under Robolectric against TestSupport's server. The tests check the
 * header and balance, which fields each subject reveals, the order of input checks, the encrypted
 * request body, how each reply is shown, reset and home. Success and refusal texts are encrypted
 * before being set as the reply, so the activity must decrypt Message to show them.
 */
package com.lanbefen.addComplaint;

import static com.lanbefen.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.lanbefen.TestSupport;
import com.lanbefen.crypto.CryptoHelper;
import com.lanbefen.userContent.UserMessages;
import com.lanbefen.userContent.WalletState;

import in.chandraagency.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddComplaintActivityTest {

    AddComplaintActivity activity;

    @Before
    public void open() {
        // Touching TestSupport first runs its static block, which points app.server.url at the
        // test server before the activity is built; until a test sets a reply, requests get 404.
        TestSupport.replyCode(404);
        // Set before setup so the toolbar picks it up; 125.5 is expected to render as "₹ 125.50".
        WalletState.balance = 125.5;
        activity = Robolectric.buildActivity(AddComplaintActivity.class).setup().get();
    }

    /**
     * Idling lets the spinner's selection listener run, and that listener shows or hides the
     * dependent fields.
     */
    void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Add Complaint and returns the message of the alert that shows (waiting for a reply). */
    String addComplaint() {
        // The previous latest dialog is kept so that only a new alert ends the wait; validation
        // alerts appear without any request.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.addComplaintButton.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void prepaidComplaintIsSentAndItsReplyShown() throws Exception {
        assertEquals("Add Complaint", ((android.widget.TextView) activity.findViewById(R.id.txtHeader)).getText().toString());
        assertEquals("\u20B9 125.50", activity.toolbarBalance.getText().toString());
        // Position 0 of the subject spinner is the placeholder.
        assertEquals("Select Subject", activity.subjectSpinner.getSelectedItem());
        // Subject 1 is "Mobile", which shows the operator row with its placeholder first.
        choose(activity.subjectSpinner, 1);
        assertEquals(View.VISIBLE, activity.operatorLayout.getVisibility());
        assertEquals("Select Operator", activity.operatorSpinner.getSelectedItem().toString());
        // Position 3 of the mobile list is id "3": OperatorData puts "-1" at 0 and ids 1, 2, 3
        // after it, and the body check below expects that id.
        choose(activity.operatorSpinner, 3);
        activity.customerNumberField.setText("9876543210");
        activity.transactionNoField.setText("TX42");
        activity.amountField.setText("199");
        activity.descriptionField.setText("Recharge not credited");
        // Set before the tap, because the server answers with the reply current when the request
        // arrives.
        TestSupport.reply("SUCCESS", "Message", new CryptoHelper().encrypt("Complaint C1001 registered"));

        assertEquals("Complaint C1001 registered", addComplaint());
        assertEquals("Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("/Service.asmx/AddComplaint", TestSupport.lastRequest().getRequestUrl().encodedPath());
        assertNotNull(TestSupport.lastRequest().getRequestUrl().queryParameter("Keydata"));
        // The Request query decrypts to the JSON body; Amount is read back as the int 199, and
        // ComplaintType is expected to be "Manual".
        JSONObject sent = new JSONObject(TestSupport.decryptedRequest());
        assertEquals("Mobile", sent.getString("Subject"));
        assertEquals("9876543210", sent.getString("CustomerNumber"));
        assertEquals("TX42", sent.getString("RechargeID"));
        assertEquals("3", sent.getString("OperatorID"));
        assertEquals(199, sent.getInt("Amount"));
        assertEquals("Manual", sent.getString("ComplaintType"));
        assertEquals("Recharge not credited", sent.getString("Description"));
        // After success the form is reset: the description is cleared and the subject returns to
        // the placeholder.
        assertEquals("", activity.descriptionField.getText().toString());
        assertEquals(0, activity.subjectSpinner.getSelectedItemPosition());
    }

    @Test
    public void otherComplaintOnAFreshScreenIsSentAndARefusalShownAsError() throws Exception {
        // Subject 5 is "Other Complaint": customer number and operator are hidden, and the body is
        // expected to carry the "-1" placeholder id.
        choose(activity.subjectSpinner, 5);
        assertEquals(View.GONE, activity.customerNumberField.getVisibility());
        assertEquals(View.GONE, activity.operatorSpinner.getVisibility());
        activity.amountField.setText("20");
        activity.descriptionField.setText("App closes on login");
        TestSupport.reply("FAILURE", "Message", new CryptoHelper().encrypt("Complaint refused"));

        // The decrypted text of a FAILURE reply shows in an alert titled Error.
        assertEquals("Complaint refused", addComplaint());
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        JSONObject sent = new JSONObject(TestSupport.decryptedRequest());
        assertEquals("Other Complaint", sent.getString("Subject"));
        assertEquals("-1", sent.getString("OperatorID"));
    }

    @Test
    public void checksRunInOrderAndTheFirstFailingOneShows() {
        // Each tap must stop at the next missing field, in the order subject, customer number,
        // operator, transaction number, amount, description; the request count must stay unchanged
        // throughout.
        int before = TestSupport.requests();
        assertEquals("Please select subject", addComplaint());
        // Subject 3 requires customer number, operator and transaction number, checked in that
        // order.
        choose(activity.subjectSpinner, 3);
        assertEquals("Please enter cunstomer number", addComplaint());
        activity.customerNumberField.setText("1234");
        assertEquals("Please select operator", addComplaint());
        choose(activity.operatorSpinner, 1);
        assertEquals("Please enter transaction number", addComplaint());
        activity.transactionNoField.setText("TX1");
        assertEquals("Please enter amount", addComplaint());
        activity.amountField.setText("10");
        assertEquals("Please enter description", addComplaint());
        // Switching to subject 5 drops those fields, so with the amount filled the description
        // check is reached directly.
        choose(activity.subjectSpinner, 5);
        assertEquals("Please enter description", addComplaint());
        assertEquals(before, TestSupport.requests());
    }

    @Test
    public void offlineOrAnErrorReplyShowsNoAlert() {
        choose(activity.subjectSpinner, 5);
        activity.amountField.setText("20");
        activity.descriptionField.setText("x");
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network, NetworkChecker returns false, a toast shows networkError, and no
        // request is made.
        shadowOf(manager).setActiveNetworkInfo(null);
        int before = TestSupport.requests();
        activity.addComplaintButton.performClick();
        assertEquals(UserMessages.networkError, ShadowToast.getTextOfLatestToast());
        assertEquals(before, TestSupport.requests());

        // Back online, an ERROR status and then a 500 are each expected to show no alert at all.
        shadowOf(manager).setActiveNetworkInfo(online);
        TestSupport.reply("ERROR", "Message", "");
        activity.addComplaintButton.performClick();
        // before is the count from before both taps, so settle(before) waits for the first request
        // and settle(before + 1) for the second.
        TestSupport.settle(before);
        TestSupport.replyCode(500);
        activity.addComplaintButton.performClick();
        TestSupport.settle(before + 1);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resetClearsTheFormAndHomeGoesBack() {
        choose(activity.subjectSpinner, 1);
        activity.descriptionField.setText("x");
        activity.amountField.setText("5");
        // Reset clears the text fields and returns the subject to the placeholder.
        activity.resetButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", activity.descriptionField.getText().toString());
        assertEquals("", activity.amountField.getText().toString());
        assertEquals(0, activity.subjectSpinner.getSelectedItemPosition());
        // The toolbar home item is expected to finish the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
