/*
 * Looks up each view once with findViewById on the given root and keeps it in a public final
 * field, so the screen reads its views without repeated lookups. bind is the only way to create
 * one; a view whose id is missing from the inflated layout leaves its field null.
 */
package in.chandraagency.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.chandraagency.R;

/**
 * The binding of layout activity_transfer_icici, as the data binding compiler generates it: a
 * field for each view with an id that the DMT 1 screen reads.
 */
public class ActivityTransferBinding extends ViewDataBinding {

    public final TextView txtSenderName;
    public final TextView txtBeneficiaryName;
    public final TextView txtAccountNumber;
    public final TextView txtBankName;
    public final TextView txtIfscCode;
    public final LinearLayout layoutTransferType;
    public final Spinner spinnerTransferType;
    public final EditText etAmount;
    public final Button btnTransfer;

    /**
     * Private, so callers must go through bind.
     */
    private ActivityTransferBinding(View root) {
        txtSenderName = root.findViewById(R.id.txtSenderName);
        txtBeneficiaryName = root.findViewById(R.id.txtBeneficiaryName);
        txtAccountNumber = root.findViewById(R.id.txtAccountNumber);
        txtBankName = root.findViewById(R.id.txtBankName);
        txtIfscCode = root.findViewById(R.id.txtIfscCode);
        layoutTransferType = root.findViewById(R.id.layoutTransferType);
        spinnerTransferType = root.findViewById(R.id.spinnerTransferType);
        etAmount = root.findViewById(R.id.etAmount);
        btnTransfer = root.findViewById(R.id.btnTransfer);
    }

    /**
     * Each call builds a new binding, so binding the same root twice repeats every lookup.
     */
    public static ActivityTransferBinding bind(View root) {
        return new ActivityTransferBinding(root);
    }
}
