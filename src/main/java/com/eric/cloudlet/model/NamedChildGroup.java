/*
 * Pairs a name with an ArrayList of JunkItem children. Both fields are package-private and held as
 * given.
 */
package com.eric.cloudlet.model;

import com.eric.cloudlet.bean.JunkItem;

import java.util.ArrayList;

public class NamedChildGroup {
    String name;
    ArrayList<JunkItem> children;

    /**
     * Stores the given list itself, not a copy.
     */
    public NamedChildGroup(String name, ArrayList<JunkItem> list) {
        this.name = name;
        this.children = list;
    }

    public ArrayList<JunkItem> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public void setChildren(ArrayList<JunkItem> list) {
        this.children = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
