/*
 * Named, numbered group of JunkItem children. All three fields are package-private and can be
 * replaced through setters.
 */
package com.eric.cloudlet.model;

import com.eric.cloudlet.bean.JunkItem;

import java.util.ArrayList;
import java.util.List;

public class IdentifiedChildGroup {
    String name;
    int id;
    List<JunkItem> children;

    /**
     * Accepts any List, and stores it without copying.
     */
    public IdentifiedChildGroup(String name, int id, List<JunkItem> list) {
        this.name = name;
        this.id = id;
        this.children = list;
    }

    public int getId() {
        return id;
    }

    public List<JunkItem> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Takes only an ArrayList, while the constructor and getter use List, so a list from
     * getChildren may not be accepted back here.
     */
    public void setChildren(ArrayList<JunkItem> list) {
        this.children = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
