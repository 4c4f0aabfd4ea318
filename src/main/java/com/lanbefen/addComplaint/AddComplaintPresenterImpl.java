/*
 * Validates the complaint form through the AddComplaintView getters, then builds a JSON request,
 * encrypts it and sends it through ServiceCaller under the name AddComplaint, with this presenter
 * registered as the listener. addComplaint is the entry point, and submitComplaint runs only when
 * validateInput passes. Replies arrive in onSuccess or onFailure, which decrypt the payload and
 * pass the text to view.showSuccess or view.showError.
 */
package com.lanbefen.addComplaint;

import android.util.Log;

import com.lanbefen.crypto.CryptoHelper;
import com.lanbefen.crypto.KeyHandshakeGenerator;
import com.lanbefen.model.ServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class AddComplaintPresenterImpl implements AddComplaintPresenter {

    AddComplaintView view;

    public AddComplaintPresenterImpl(AddComplaintView view){

        this.view=view;
    }

    @Override
    public void addComplaint() {

        if(validateInput()){

            submitComplaint();
        }
    }

    @Override
    public void onSuccess(String response) {

        CryptoHelper decryptor = new CryptoHelper();

        try {

            String decryptedString = decryptor.decrypt(response);

            if(decryptedString!=null)
                view.showSuccess(decryptedString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitComplaint(){

        String keyHandshake;

        KeyHandshakeGenerator salt = new KeyHandshakeGenerator();

        CryptoHelper encrypter = new CryptoHelper();

        JSONObject addComplaintJSON = new JSONObject();

        // A new handshake key is generated for each submission and sent with the ciphertext.
        keyHandshake = salt.generate();

        try {

            Double randomNumber = view.getRandomRechargeId();

            // Subject carries operatorType, for example "Mobile" for both the prepaid and the
            // electricity subjects, and not the subject text shown in the spinner.
            addComplaintJSON.put("Subject", view.getOperatorType());

            addComplaintJSON.put("CustomerNumber", view.getCustomerNumber());

            // RechargeID is the transaction number that the user entered and validateInput checked.
            addComplaintJSON.put("RechargeID", view.getTransactionNumber());

            addComplaintJSON.put("OperatorID", view.getOperatorId());

            // For Other Complaint the amount is not validated. An empty amount field therefore
            // makes getAmount throw here, and the catch below ends the submission without sending
            // a request.
            addComplaintJSON.put("Amount", view.getAmount());

            addComplaintJSON.put("ComplaintType", "Manual");

            addComplaintJSON.put("Description", view.getDescription());

            String complaintJson = addComplaintJSON.toString();

            Log.i("add complaint Request", complaintJson);

            String encryptedString = encrypter.encrypt(complaintJson);

            Log.i("encrypted String", encryptedString);

            // When the ciphertext is empty, nothing is sent and the view is not told.
            if(!encryptedString.equals("")){

                ServiceCaller bookComplaintServiceCaller = new ServiceCaller();

                bookComplaintServiceCaller.listener = this;

                bookComplaintServiceCaller.callService(encryptedString, keyHandshake, "AddComplaint");
            }

        } catch (JSONException e) {

            e.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {

        CryptoHelper decryptor = new CryptoHelper();

        try {

            String decryptedString = decryptor.decrypt(response);

            if(decryptedString!=null)
                view.showError(decryptedString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String response) {
    }


    public  boolean validateInput(){

        // If no subject is selected
        if (view.getOperatorType().equalsIgnoreCase("Select Subject")) {

            view.showSelectSubjectError();

            return false;
        }

        // Other Complaint requires only a description. The customer number, operator, transaction
        // number and amount checks below apply only to the other operator types.
        if(view.getOperatorType().contains("Other Complaint")){

            if (view.getDescription().isEmpty()) {

                view.showDescriptionError();

                return false;
            }
        }

        else if(view.getOperatorType().contains("Mobile")||view.getOperatorType().equalsIgnoreCase("DTH")||view.getOperatorType().contains("Postpaid")||view.getOperatorType().equalsIgnoreCase("Electricity Complaint")){

            // If customer number is empty
            if (view.getCustomerNumber().isEmpty()) {

                view.showCustomerNumberError();

                return false;
            }

            // getOperatorId returns "-1" when the operator spinner has no selected item.
            if (view.getOperatorId().equalsIgnoreCase("-1")) {

                view.showSelectOperatorError();

                return false;
            }

            if (view.getTransactionNumber().isEmpty()) {

                view.showTransactionNumberError();

                return false;
            }

            try {

                if (view.getAmount().toString().equalsIgnoreCase("")) {

                    view.showAmountError();

                    return false;
                }

            } catch (NumberFormatException e) {

                // amount field is empty or not a number
                view.showAmountError();

                return false;
            }

            // The description is checked last, so the earlier field errors take priority when
            // several fields are missing.
            if (view.getDescription().isEmpty()) {

                view.showDescriptionError();

                return false;
            }
        }

        // This is reached when every check for the chosen type has passed, or when operatorType
        // matches none of the types listed above.
        return true;
    }
}
