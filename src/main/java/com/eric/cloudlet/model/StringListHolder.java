/*
 * Wraps one list of strings. The setter and the constructor store the given list itself, without
 * copying it.
 */
package com.eric.cloudlet.model;

import java.util.List;

public class StringListHolder {
    private List<String> values;

    public StringListHolder(List<String> list) {
        values = list;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> list) {
        values = list;
    }
}
