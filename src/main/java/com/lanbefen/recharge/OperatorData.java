/*
 * Each getter builds a new list on every call, so callers may change it freely. Because list()
 * puts the placeholder first, a spinner position equals the list index; for example, position 3 of
 * the mobile list is id "3".
 */
package com.lanbefen.recharge;

import java.util.ArrayList;

/**
 * The operators of each complaint subject. Each list starts with "-1", which stands for no operator
 * chosen.
 */
public class OperatorData {

    public ArrayList<Operator> getMobileOperators() {

        return list("1", "Airtel", "2", "Vi", "3", "Jio", "4", "BSNL");
    }

    public ArrayList<Operator> getPostpaidOperators() {

        return list("11", "Airtel Postpaid", "12", "Vi Postpaid", "13", "Jio Postpaid", "14", "BSNL Postpaid");
    }

    public ArrayList<Operator> getDthOperators() {

        return list("21", "Tata Play", "22", "Dish TV", "23", "Airtel Digital TV", "24", "Sun Direct");
    }

    public ArrayList<Operator> getElectricityOperators() {

        return list("31", "MSEDCL Maharashtra", "32", "BSES Rajdhani", "33", "TNEB Tamil Nadu", "34", "UPPCL Uttar Pradesh");
    }

    /**
     * Takes id and name pairs.
     */
    private ArrayList<Operator> list(String... idsAndNames) {

        ArrayList<Operator> operators = new ArrayList<Operator>();

        operators.add(new Operator("-1", "Select Operator"));

        // Arguments must come in id, name pairs: with an odd count the last i + 1 is out of range
        // and throws.
        for (int i = 0; i < idsAndNames.length; i += 2) {

            operators.add(new Operator(idsAndNames[i], idsAndNames[i + 1]));
        }

        return operators;
    }
}
