/*
 * Adds nothing to ArrayAdapter; each row's text is Operator.toString() written into the TextView
 * with id textViewResourceId inside the resource layout.
 */
package com.lanbefen.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lanbefen.recharge.Operator;

import java.util.List;

/**
 * Lists operators by name in a spinner; the selected item is the Operator itself.
 */
public class OperatorSpinnerAdapter extends ArrayAdapter<Operator> {

    public OperatorSpinnerAdapter(Context context, int resource, int textViewResourceId, List<Operator> operators) {

        super(context, resource, textViewResourceId, operators);
    }
}
