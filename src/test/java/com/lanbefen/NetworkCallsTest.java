/*
 * Drives the public request methods against TestSupport's local server. For each call it checks
 * the URL path, the Request or Keydata query, and which recorded listener or view method fires
 * with which argument. Every run clears and refills the shared calls list and waits on the main
 * looper until something is recorded, so each assertion covers exactly one reply.
 */
package com.lanbefen;

import static com.lanbefen.TestSupport.await;
import static org.junit.Assert.assertEquals;

import com.lanbefen.aMoneyTransfer.aMoneyTransfer.api.MoneyTransferListener;
import com.lanbefen.aMoneyTransfer.aMoneyTransfer.api.MoneyTransferRequester;
import com.lanbefen.allEDMT.aAddSenderBeneficiary.presenter.BeneficiaryActionView;
import com.lanbefen.allEDMT.aAddSenderBeneficiary.presenter.BeneficiaryView;
import com.lanbefen.allEDMT.aAddSenderBeneficiary.presenter.SenderBeneficiaryPresenter;
import com.lanbefen.allEDMT.common.network.OtpResendRequest;
import com.lanbefen.report.moneyTransferReport.MoneyTransferReportListener;
import com.lanbefen.report.moneyTransferReport.moneyTransferReceipt.MoneyTransferReceiptListener;
import com.lanbefen.userContent.UserMessages;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The public money-transfer calls: each reaches its path and routes each kind of reply to its own
 * listener or view method.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCallsTest {

    /**
     * Filled by every recorder proxy as "method:argument"; run returns a copy, so later runs can't
     * change a result already compared.
     */
    final List<String> calls = new ArrayList<>();

    /** Sets the reply (a status, or a code below 600, or null for none), runs the call, returns what was heard. */
    List<String> run(Runnable call, String status, String field, String value) {
        calls.clear();
        // null closes the connection, an all-digit string such as "500" gives that HTTP code with
        // no body, and anything else gives a JSON reply with that status.
        if (status == null) {
            TestSupport.replyNothing();
        } else if (status.matches("\\d+")) {
            TestSupport.replyCode(Integer.parseInt(status));
        } else {
            TestSupport.reply(status, field, value);
        }
        // The reply is set before the call, because the server answers with whatever is set when
        // the request arrives.
        call.run();
        // Waits for the first recorded call; a call that never reaches any listener fails after 10
        // s inside await.
        await(() -> !calls.isEmpty());
        return new ArrayList<>(calls);
    }

    @Test
    public void moneyTransferRequesterRoutesEachReplyToItsListener() {
        // All three listeners record into one list, so a reply routed to the wrong listener still
        // shows up and fails the equality check.
        MoneyTransferRequester requester = new MoneyTransferRequester();
        requester.moneyTransferListener = TestSupport.recorder(MoneyTransferListener.class, calls);
        requester.reportListener = TestSupport.recorder(MoneyTransferReportListener.class, calls);
        requester.receiptListener = TestSupport.recorder(MoneyTransferReceiptListener.class, calls);
        Runnable[] methods = {
                () -> requester.sendMoneyTransfer("req", "key"),
                () -> requester.fetchMoneyTransferReport("req", "key"),
                () -> requester.fetchTransactionReceipt("req", "key")};
        // Paths pair with methods by index: the transfer and receipt calls share one service and
        // the report uses another.
        String[] paths = {"/emoneyTransfer.asmx/MoneyTransferCall", "/MoneyTransferReport.asmx/SelectMoneyTransferReport",
                "/emoneyTransfer.asmx/TransactionReceipt"};
        for (int i = 0; i < methods.length; i++) {
            // SUCCESS with Data "data" must reach onSuccess with that text.
            assertEquals(List.of("onSuccess:data"), run(methods[i], "SUCCESS", "Data", "data"));
            // lastRequest is the request the dispatcher saw in this run, so path and query can be
            // checked after the reply.
            assertEquals(paths[i], TestSupport.lastRequest().getRequestUrl().encodedPath());
            assertEquals("req", TestSupport.lastRequest().getRequestUrl().queryParameter("Request"));
            assertEquals(List.of("onFailure:no such sender"), run(methods[i], "FAILURE", "Data", "no such sender"));
            // SUCCESS with empty Data is expected at onError with an empty message, not at
            // onSuccess.
            assertEquals(List.of("onError:"), run(methods[i], "SUCCESS", "Data", ""));
            // A 500 and a dropped connection must both end in onError with the shared network
            // message.
            assertEquals(List.of("onError:" + UserMessages.networkError), run(methods[i], "500", null, null));
            assertEquals(List.of("onError:" + UserMessages.networkError), run(methods[i], null, null, null));
        }
    }

    @Test
    public void senderBeneficiaryPresenterRoutesEachReplyToItsView() {
        // Fetch results go to view and the other actions to secondaryView; both record into the
        // same list.
        SenderBeneficiaryPresenter presenter = new SenderBeneficiaryPresenter();
        presenter.view = TestSupport.recorder(BeneficiaryView.class, calls);
        presenter.secondaryView = TestSupport.recorder(BeneficiaryActionView.class, calls);
        String generic = "onError:" + UserMessages.GENERIC_ERROR;

        Runnable fetch = () -> presenter.fetchSender("9876543210");
        // For this presenter the payload travels in Message, not Data.
        assertEquals(List.of("onSenderFetched:sender"), run(fetch, "SUCCESS", "Message", "sender"));
        assertEquals("/AlleMoneyTransfer.asmx/GetBankDetail", TestSupport.lastRequest().getRequestUrl().encodedPath());
        // The number passed to fetchSender is expected in the Keydata query parameter.
        assertEquals("9876543210", TestSupport.lastRequest().getRequestUrl().queryParameter("Keydata"));
        // A FAILURE on fetch goes to onError with the server's text.
        assertEquals(List.of("onError:unknown"), run(fetch, "FAILURE", "Message", "unknown"));
        // Here code errors and dropped connections give the generic message rather than
        // networkError.
        assertEquals(List.of(generic), run(fetch, "500", null, null));
        assertEquals(List.of(generic), run(fetch, null, null, null));

        // Each row holds the call, the service method expected in the path, and the success and
        // failure view methods it must reach.
        Object[][] methods = {
                {(Runnable) () -> presenter.addBeneficiary("98", "b"), "SenderRegistration", "onBeneficiaryAdded", "onBeneficiaryAddFailed"},
                {(Runnable) () -> presenter.updateBeneficiary("98", "b"), "AddBeneficiary", "onBeneficiaryUpdated", "onBeneficiaryUpdateFailed"},
                {(Runnable) () -> presenter.removeBeneficiary("98", "b"), "VerifyBeneficiaryAccount", "onBeneficiaryRemoved", "onBeneficiaryRemoveFailed"},
                {(Runnable) () -> presenter.confirmTransfer("98", "b"), "AddBeneficiarySubmitOTP", "onTransferConfirmed", "onTransferFailed"},
                {(Runnable) () -> presenter.checkTransferStatus("98", "b"), "SenderRegistrationSubmitOTP", "onStatusReceived", "onStatusFailed"}};
        for (Object[] m : methods) {
            Runnable call = (Runnable) m[0];
            // The success and failure names come from the row, so each action is checked against
            // its own callbacks.
            assertEquals(List.of(m[2] + ":done"), run(call, "SUCCESS", "Message", "done"));
            assertEquals("/AlleMoneyTransfer.asmx/" + m[1], TestSupport.lastRequest().getRequestUrl().encodedPath());
            assertEquals(List.of(m[3] + ":refused"), run(call, "FAILURE", "Message", "refused"));
            // An unknown status such as "ERROR" is expected at onError with the status itself as
            // the text.
            assertEquals(List.of("onError:ERROR"), run(call, "ERROR", "Message", ""));
            assertEquals(List.of(generic), run(call, "500", null, null));
            assertEquals(List.of(generic), run(call, null, null, null));
        }
    }

    @Test
    public void otpResendRequestRoutesEachReplyToItsView() {
        OtpResendRequest request = new OtpResendRequest();
        request.view = TestSupport.recorder(BeneficiaryActionView.class, calls);
        Runnable resend = () -> request.resendOtp("req", "key");
        // Success and failure are expected at the account-verification callbacks of
        // BeneficiaryActionView.
        assertEquals(List.of("onAccountVerified:sent"), run(resend, "SUCCESS", "Message", "sent"));
        assertEquals("/AlleMoneyTransfer.asmx/SenderRegistrationResendOTP", TestSupport.lastRequest().getRequestUrl().encodedPath());
        assertEquals(List.of("onAccountVerifyFailed:unknown"), run(resend, "FAILURE", "Message", "unknown"));
        assertEquals(List.of("onError:ERROR"), run(resend, "ERROR", "Message", ""));
        // Code and connection errors both give the generic message.
        assertEquals(List.of("onError:" + UserMessages.GENERIC_ERROR), run(resend, "500", null, null));
        assertEquals(List.of("onError:" + UserMessages.GENERIC_ERROR), run(resend, null, null, null));
    }
}
