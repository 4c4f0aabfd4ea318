/*
 * Shows a complaint form whose visible fields and operator list follow the subject chosen in a
 * spinner, and hands its entries to AddComplaintPresenterImpl through the AddComplaintView
 * getters. Choosing a subject runs updateOperatorSpinner, which sets operatorType and swaps the
 * operator adapter, and then shows or hides fields depending on whether the subject is Other
 * Complaint. The Add button checks connectivity and then calls presenter.addComplaint. The
 * presenter validates through the getters and the show*Error methods, and later calls showSuccess
 * or showError; each of these shows an alert and then resets the form. operatorType is the shared
 * state the presenter reads to decide which fields are required.
 */
package com.lanbefen.addComplaint;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.NetworkChecker;
import com.lanbefen.adapter.OperatorSpinnerAdapter;
import com.lanbefen.alert.AlertHelper;
import com.lanbefen.recharge.Operator;
import com.lanbefen.recharge.OperatorData;
import com.lanbefen.userContent.UserMessages;
import com.lanbefen.userContent.WalletState;

import in.chandraagency.R;

import java.util.ArrayList;

public class AddComplaintActivity extends AppCompatActivity implements AddComplaintView{

    /**
     * This holds the activity itself, so the anonymous listeners and the adapters built in
     * updateOperatorSpinner can use it.
     */
    Context context =this;

    TextView customerNumberLabel, transactionNoLabel, operatorLabel,customerNumberHeader, toolbarBalance;

    EditText customerNumberField, transactionNoField, amountField, descriptionField;

    Spinner operatorSpinner, subjectSpinner;

    /**
     * updateOperatorSpinner replaces this whole list with one from OperatorData, and the new
     * adapter wraps whichever list is current.
     */
    ArrayList<Operator> operatorList = new ArrayList<Operator>();

    Button resetButton, addComplaintButton;

    /**
     * This holds the subject text read from the subject string array at the selected position, and
     * it stays null until the first selection event.
     */
    String complaintType;

    LinearLayout operatorLayout;

    /**
     * "Select Subject" is the start value that validateInput rejects. Only updateOperatorSpinner
     * changes it, and a subject it does not map (the placeholder) sets it back.
     */
    String operatorType = "Select Subject";

    /**
     * This is the same subject text, read back from the spinner, and it is used only to decide
     * which fields are visible.
     */
    String subject;

    /**
     * This is created in onCreate with this activity as its view, so the presenter's callbacks
     * come back to the show* methods below.
     */
    AddComplaintPresenter presenter;

    AlertHelper messageDisplay;

    NetworkChecker networkChecker = new NetworkChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_complaint);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // The title is drawn white by a span that covers its whole length, from 0 to length().
        SpannableString string = new SpannableString("Add Complaint");

        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getSupportActionBar().setTitle(string);

        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arroww);

        getSupportActionBar().setHomeAsUpIndicator(drawable);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getSupportActionBar().setTitle(string);

        getSupportActionBar().setHomeAsUpIndicator(drawable);

        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);

        txtHeader.setText("Add Complaint");

        toolbarBalance = (TextView) findViewById(R.id.txtToolbarBalance);

        // Shows the cached wallet balance after the rupee sign with two decimals in the default
        // locale, so 1234.5 becomes "₹ 1234.50". The value is read only here and is not refreshed
        // while the screen stays open.
        toolbarBalance.setText("\u20B9 " + String.format("%.2f", WalletState.balance));

        presenter = new AddComplaintPresenterImpl(this);

        messageDisplay = new AlertHelper(this);

        addComplaintButton = (Button) findViewById(R.id.btnAddComplaint);

        amountField = (EditText) findViewById(R.id.edtAmount);

        resetButton = (Button) findViewById(R.id.btnReset);

        descriptionField = (EditText) findViewById(R.id.edtDescription) ;

        transactionNoField = (EditText) findViewById(R.id.edtTransactionNo);

        customerNumberField = (EditText) findViewById(R.id.edtCustomernumber);

        subjectSpinner = (Spinner) findViewById(R.id.spSubject);

        operatorSpinner = (Spinner) findViewById(R.id.spOperatorr);

        customerNumberLabel = (TextView) findViewById(R.id.txtcustno);

        transactionNoLabel = (TextView) findViewById(R.id.txttranno);

        operatorLabel = (TextView) findViewById(R.id.txtoperator);

        // customerNumberHeader and customerNumberLabel both look up R.id.txtcustno, so they refer
        // to the same view.
        customerNumberHeader = (TextView) findViewById(R.id.txtcustno);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        operatorLayout = (LinearLayout) findViewById(R.id.layoutOperator);

        // The operator row starts hidden. updateOperatorSpinner makes it visible once a subject
        // with an operator list is chosen, and no code here hides it again.
        operatorLayout.setVisibility(View.GONE);

        // onItemSelected reads the same R.array.subject again by position, so the adapter order
        // and the array order match by construction.
        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, R.id.txt, getResources().getStringArray(R.array.subject));

        subjectSpinner.setAdapter(subjectAdapter);

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                // updateOperatorSpinner reads complaintType, so complaintType must be assigned
                // before that call.
                complaintType = getResources().getStringArray(R.array.subject)[pos];

                updateOperatorSpinner();

                subject = subjectSpinner.getItemAtPosition(pos).toString();

                // Other Complaint hides the operator, transaction number and customer number
                // fields. Every other subject, the unmatched placeholder included, shows them
                // again.
                if(subject.equalsIgnoreCase("Other Complaint")){

                    operatorSpinner.setVisibility(View.GONE);

                    transactionNoField.setVisibility(View.GONE);

                    operatorLabel.setVisibility(View.GONE);

                    transactionNoLabel.setVisibility(View.GONE);

                    customerNumberField.setVisibility(View.GONE);

                    customerNumberHeader.setVisibility(View.GONE);

                } else {

                    operatorSpinner.setVisibility(View.VISIBLE);

                    transactionNoField.setVisibility(View.VISIBLE);

                    operatorLabel.setVisibility(View.VISIBLE);

                    transactionNoLabel.setVisibility(View.VISIBLE);

                    customerNumberField.setVisibility(View.VISIBLE);

                    customerNumberHeader.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        addComplaintButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // When there is no connection the tap only shows a toast: no validation runs and
                // the form keeps its contents.
                if(!networkChecker.isConnected(context)){

                    Toast.makeText(context,UserMessages.networkError,Toast.LENGTH_LONG).show();

                    return;
                }

                presenter.addComplaint();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view){
                clearForm();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // The toolbar's up arrow behaves like back and plays the enter and exit animations.
        if(item.getItemId()==android.R.id.home){

            super.onBackPressed();

            overridePendingTransition(R.anim.enter, R.anim.exit);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSuccess(String msg) {

        messageDisplay.showSuccess(msg);

        // Both outcomes clear the form, so after a failed submission the user has to enter the
        // details again.
        clearForm();
    }

    @Override
    public void showError(String msg){

        messageDisplay.showError(msg);

        clearForm();
    }

    /**
     * Math.random() is in [0, 1), so the product is below 10001 and the int cast gives 0 to 10000,
     * which is then widened to double. For example, 0.42 gives 4200.42, which becomes 4200.
     */
    @Override
    public double getRandomRechargeId() {

        return (int) (Math.random() * 10001);
    }

    @Override
    public String getOperatorType() {

        return operatorType;
    }

    /**
     * Maps the chosen subject to the operatorType sent to the presenter and to the operator list.
     * Electricity sets "Mobile", Other sets "Other Complaint", an unmatched subject "Select Subject".
     * Other and unmatched subjects return before the adapter is replaced, so the spinner keeps its
     * previous list.
     */
    private void updateOperatorSpinner() {

        OperatorSpinnerAdapter operatorAdapter;

        if (complaintType.equalsIgnoreCase("Prepaid Complaint")) {

            operatorType = "Mobile";

            OperatorData operatorData = new OperatorData();

            operatorList = operatorData.getMobileOperators();

            operatorLayout.setVisibility(View.VISIBLE);

            operatorAdapter = new OperatorSpinnerAdapter(context,R.layout.spinner_layout,R.id.txt,operatorList);

        } else if (complaintType.equalsIgnoreCase("Postpaid Complaint")) {

            operatorType = "Postpaid";

            OperatorData operatorData = new OperatorData();

            operatorList = operatorData.getPostpaidOperators();

            operatorLayout.setVisibility(View.VISIBLE);

            operatorAdapter = new OperatorSpinnerAdapter(context,R.layout.spinner_layout,R.id.txt,operatorList);

        }  else if (complaintType.equalsIgnoreCase("Dth Complaint")) {

            operatorType = "DTH";

            OperatorData operatorData = new OperatorData();

            operatorList = operatorData.getDthOperators();

            operatorLayout.setVisibility(View.VISIBLE);

            operatorAdapter = new OperatorSpinnerAdapter(context,R.layout.spinner_layout,R.id.txt,operatorList);

        } else if(complaintType.equalsIgnoreCase("Electricity Complaint")){

            operatorType = "Mobile";

            OperatorData operatorData = new OperatorData();

            operatorList = operatorData.getElectricityOperators();

            operatorLayout.setVisibility(View.VISIBLE);

            operatorAdapter = new OperatorSpinnerAdapter(context,R.layout.spinner_layout,R.id.txt,operatorList);

        }
        else if (complaintType.equalsIgnoreCase("Other Complaint")) {

            operatorType = "Other Complaint";

            return;
        }

        else{
            operatorType = "Select Subject";

            return;
        }

        // Only the four subjects that have operator lists reach this line, and each of them brings
        // a newly built adapter.
        operatorSpinner.setAdapter(operatorAdapter);
    }

    @Override
    public String getOperatorId() {

        // The cast relies on every adapter set in updateOperatorSpinner holding Operator items.
        // Before any list is set (Other Complaint on a fresh screen) no operator is chosen: "-1".
        Operator operator = (Operator) operatorSpinner.getSelectedItem();

        return operator == null ? "-1" : operator.getOperatorId();
    }

    @Override
    public String getDescription() {

        return descriptionField.getText().toString();
    }

    @Override
    public String getCustomerNumber() {

        return customerNumberField.getText().toString();
    }

    @Override
    public String getTransactionNumber() {
        return transactionNoField.getText().toString();
    }

    @Override
    public Integer getAmount() {

        // Integer.parseInt throws NumberFormatException for an empty field or for text such as
        // "12.5". validateInput catches that exception and calls showAmountError.
        return Integer.parseInt(amountField.getText().toString());
    }

    @Override
    public void showSelectSubjectError() {
        messageDisplay.showError("Please select subject");
    }

    @Override
    public void showSelectOperatorError() {

        messageDisplay.showError("Please select operator");
    }

    @Override
    public void showDescriptionError() {
        messageDisplay.showError("Please enter description");
    }

    @Override
    public void showAmountError() {
        messageDisplay.showError("Please enter amount");
    }

    @Override
    public void showCustomerNumberError() {
        messageDisplay.showError("Please enter cunstomer number");
    }

    @Override
    public void showTransactionNumberError() {
        messageDisplay.showError("Please enter transaction number");
    }

    private void clearForm(){

        descriptionField.setText("");

        transactionNoField.setText("");

        customerNumberField.setText("");

        amountField.setText("");

        // Setting position 0 fires onItemSelected when the selection actually changes, and that
        // reruns updateOperatorSpinner for the first subject.
        subjectSpinner.setSelection(0);

        // This resets only the selected position; the operator list stays as the last subject left
        // it.
        operatorSpinner.setSelection(0);

    }
}
