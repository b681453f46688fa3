/*
 * Wraps a single mutable int type code.
 */
package com.eric.cloudlet.model;

public class TypeHolder {
    private int type;

    public TypeHolder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
