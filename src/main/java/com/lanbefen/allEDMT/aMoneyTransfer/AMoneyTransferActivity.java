/*
 * Screen that shows the chosen sender, beneficiary and bank from UserData, takes an amount and a
 * transfer type, and works with MoneyTransferPresenterImpl through the MoneyTransferView methods.
 * The transfer button hands control to the presenter. showConfirmDialog asks for confirmation and,
 * when Yes is tapped with a network connection, calls sendTransfer and shows progress. The
 * progress indicator and the transfer button's visibility are shared state: showError hides the
 * one and restores the other. The receipt and message dialogs end the screen, returning the sender
 * number with result code 3.
 */
package com.lanbefen.allEDMT.aMoneyTransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.allEDMT.aAddSenderBeneficiary.model.TransferResponse;
import com.lanbefen.alert.AlertHelper;
import com.lanbefen.progress.ProgressHelper;
import com.lanbefen.userContent.UserData;
import com.lanbefen.userContent.UserMessages;
import com.lanbefen.userContent.WalletState;

import in.chandraagency.R;
import in.chandraagency.databinding.ActivityTransferBinding;

public class AMoneyTransferActivity extends AppCompatActivity implements MoneyTransferView {

    Context context = this;
    NetworkChecker networkChecker = new NetworkChecker();
    ActivityTransferBinding binding;
    AlertHelper alertHelper;
    ProgressHelper progressHelper;
    ArrayAdapter<String> typeAdapter;
    /**
     * Spinner order matters here: position 0 is IMPS and position 1 is NEFT, and onItemSelected
     * relies on that. Reordering this array changes which type hides the button.
     */
    public static String[] transferTypes = {"IMPS", "NEFT"};
    MoneyTransferPresenter presenter;
    /**
     * Null until the spinner reports a selection. getTransferType returns this field as it stands.
     */
    String transferType;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transfer_icici);
        presenter = new MoneyTransferPresenterImpl(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("DMT 1");

        SpannableString s = new SpannableString("DMT 1");
        // The span covers characters 0 to 5, exactly the five characters of "DMT 1". A shorter
        // title with the same end index would make setSpan throw.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the plain title set above with the white-colored copy.
        getSupportActionBar().setTitle(s);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arroww);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("DMT 1");
        final TextView walletBalance = (TextView) findViewById(R.id.txtToolbarBalance);
        // Formatted with two decimals in the default locale, so a balance of 1234.5 shows as "RCH
        // : ₹ 1234.50". The view is a local here, so this text is set once and not refreshed by
        // this class.
        walletBalance.setText("RCH : ₹ " + String.format("%.2f", WalletState.balance));
        alertHelper = new AlertHelper(this);
        progressHelper = new ProgressHelper(this);


        // UserData values are copied into the views once, here. Later changes to UserData do not
        // show until the screen is recreated.
        binding.txtSenderName.setText(UserData.senderName);
        binding.txtBeneficiaryName.setText(UserData.beneficiaryName);
        binding.txtAccountNumber.setText(UserData.accountNumber);
        binding.txtBankName.setText(UserData.bankName);
        binding.txtIfscCode.setText(UserData.ifscCode);


        typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, transferTypes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerTransferType.setAdapter(typeAdapter);


        binding.btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.validateAndConfirm();
            }
        });


        binding.spinnerTransferType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The type is stored even for NEFT, so getTransferType can return "NEFT" while the
                // button is hidden.
                transferType = transferTypes[position];
                // Only IMPS transfers are available; NEFT hides the transfer button
                if (position == 1) {
                    binding.btnTransfer.setVisibility(View.GONE);
                    Toast.makeText(context, "NEFT is coming soon! Please try with IMPS.", Toast.LENGTH_LONG).show();
                } else
                    binding.btnTransfer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    public String getTransferType() {
        return transferType;
    }

    @Override
    public void showTransferReceipt(TransferResponse response) {
        // Hides the progress shown when Yes was tapped before the receipt appears.
        progressHelper.hide();
        // The title joins type and status, for example "IMPS SUCCESS", and any null field prints
        // as the word null. Closing this dialog also finishes the activity through showDialog.
        showDialog(response.getTransactionType() + " " + response.getStatus(),
                "Beneficiary : " + response.getBeneficiaryName() +
                        "\n" +
                        "A/C : " + response.getAccountNumber() +
                        "\n" +
                        "Amount : " + response.getNetAmount() +
                        "\n" +
                        "Type : " + response.getTransactionType() +
                        "\n" +
                        "Ref No : " + response.getTransactionId());
    }

    @Override
    public void showMessage(String message) {
        progressHelper.hide();
        // Uses the same dialog as the receipt, so dismissing any message also closes this screen
        // and returns the sender number.
        showDialog("Message", message);
    }

    @Override
    public String getAmount() {
        // Trimmed but not parsed. For example, "  500 " comes back as "500", and an empty field
        // gives "".
        return binding.etAmount.getText().toString().trim();
    }

    @Override
    public void showFetchError(String data) {

        // progressHelper is assigned in onCreate, and the check skips hiding while it is still
        // null.
        if (progressHelper != null) {
            progressHelper.hide();
        }

        alertHelper.showAlert("Unable to fetch/receive " + data +
                ". Please restart your app.");
    }

    @Override
    public void showConfirmDialog() {
        // Hidden while the dialog is open so a second tap cannot open another. Close, No, the
        // amount error, the network toast and an error alert bring it back.
        binding.btnTransfer.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_confirmtrans);
        // Not cancelable, so Back and outside taps do nothing. Only Close, No or Yes dismiss it,
        // and each of those paths decides the button's visibility.
        dialog.setCancelable(false);
        TextView txtHeader = (TextView) dialog.findViewById(R.id.a);
        txtHeader.setText("Confirm Transfer");
        TextView txtName = (TextView) dialog.findViewById(R.id.txtName);
        TextView txtAmount = (TextView) dialog.findViewById(R.id.txtAmount);
        TextView txtAccount = (TextView) dialog.findViewById(R.id.txtAccNo);
        TextView txtType = (TextView) dialog.findViewById(R.id.txtType);
        TextView txtBank = (TextView) dialog.findViewById(R.id.txtBank);

        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.btnTransfer.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });

        txtName.setText(UserData.beneficiaryName);
        // Shows the amount as typed, trimmed, at the moment the dialog opens.
        txtAmount.setText(getAmount());
        txtAccount.setText(UserData.accountNumber);
        txtType.setText(getTransferType());
        txtBank.setText(UserData.bankName);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the network check, so the dialog is gone whether or not the
                // request starts.
                dialog.dismiss();
                // When offline, the toast restores the transfer button and no request is sent.
                if (!networkChecker.isConnected(context)) {
                    showErrorToast();
                    return;
                }
                // sendTransfer runs before progress is shown. On this path the transfer button
                // stays hidden until showError restores it or a result dialog ends the screen.
                presenter.sendTransfer();
                progressHelper.show();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.btnTransfer.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showError(String message) {
        if (progressHelper != null) {
            progressHelper.hide();
        }
        alertHelper.showAlert(message);
        // Restores the button hidden by showConfirmDialog so the user can retry.
        binding.btnTransfer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAmountError() {
        // The INVALID_VALUE_FORMAT pattern from UserMessages is filled with "valid amount" through
        // String.format and shown as the field's error.
        binding.etAmount.setError(String.format(UserMessages.INVALID_VALUE_FORMAT, "valid amount"));
        binding.etAmount.requestFocus();
        // Restores the button in case showConfirmDialog hid it, so a corrected amount can be
        // submitted again.
        binding.btnTransfer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDataError() {
        if (progressHelper != null) {
            progressHelper.hide();
        }
        // Unlike showError, this leaves the transfer button's visibility unchanged.
        alertHelper.showAlert("Unable to fetch/receive data!");
    }

    @Override
    public void showTypeError() {
        // Hides no progress and leaves the button unchanged; it only alerts and moves focus to the
        // transfer type layout.
        alertHelper.showAlert("Please select transfer type.");
        binding.layoutTransferType.requestFocus();
    }


    public void showErrorToast() {
        // Restores the transfer button first, so the user can try again after the generic toast.
        binding.btnTransfer.setVisibility(View.VISIBLE);
        Toast.makeText(context, UserMessages.GENERIC_ERROR, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Calls super.onBackPressed directly, which finishes the activity without setting a
            // result. The transition then animates the exit, and the item still falls through to
            // super.onOptionsItemSelected.
            super.onBackPressed();
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        return super.onOptionsItemSelected(item);
    }

    // Hands the sender's mobile number back to the calling screen and closes this one
    private void finishWithSenderNumber() {
        Intent data = getIntent();
        // Reuses the launching intent as the result data, so its original extras travel back
        // together with SenderMobileNumber.
        data.putExtra("SenderMobileNumber", UserData.senderMobileNumber);
        // Result code 3 is what the caller's onActivityResult sees; it is neither RESULT_OK (-1)
        // nor RESULT_CANCELED (0).
        setResult(3, data);
        finish();
    }

    /**
     * Builds a non-cancelable dialog with a title and body text. Its single button is the only way
     * out and always ends the screen through finishWithSenderNumber.
     */
    private void showDialog(String title, String data) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);

        TextView textView = (TextView) dialog.findViewById(R.id.a);
        textView.setText(title);

        TextView textViewData = (TextView) dialog.findViewById(R.id.text_dialog);
        textViewData.setText(data);
        // Aligns the multi-line receipt text to the start edge instead of the layout's own
        // gravity.
        textViewData.setGravity(Gravity.START);

        Button button = (Button) dialog.findViewById(R.id.btn_dialog);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity finishes, so every dialog from
                // showDialog closes itself and then the screen.
                dialog.dismiss();
                finishWithSenderNumber();
            }
        });
        dialog.show();

    }


}
