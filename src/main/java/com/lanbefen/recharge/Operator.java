/*
 * Immutable id and name pair; code reads the id, toString yields the name, and OperatorData uses
 * "-1" as the placeholder id.
 */
package com.lanbefen.recharge;

public class Operator {

    private final String operatorId;

    private final String name;

    public Operator(String operatorId, String name) {

        this.operatorId = operatorId;

        this.name = name;
    }

    public String getOperatorId() {

        return operatorId;
    }

    /**
     * The spinner shows the name.
     */
    @Override
    public String toString() {

        return name;
    }
}
