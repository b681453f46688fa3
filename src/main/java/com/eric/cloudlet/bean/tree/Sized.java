/*
 * Contract for anything that can report a single integer size.
 */
package com.eric.cloudlet.bean.tree;

public interface Sized {

    int getSize();
}
