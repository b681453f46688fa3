/*
 * Holds one scanned entry, such as a file or an app cache, with its byte counts, a network byte
 * count and list state. It also has a child list, so entries can form a tree. Setters return the
 * node, so a caller can build one in a single chain. Natural order compares size alone, ascending,
 * so sorting puts the smallest first and ignores names, cacheSize and totalSize.
 */
package com.eric.cloudlet.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A scanned file or app cache entry, or a group of them, ordered by size.
 */
public class AppCacheNode implements Comparable<AppCacheNode> {

    private String name;
    private String path;
    private String packageName;
    private long size;
    private long totalSize;
    private long cacheSize;
    private long networkBytes;
    private boolean checked;
    private boolean expanded;
    private boolean visible;
    /**
     * Starts empty, so getChildren returns a list until setChildren is passed null. The list
     * itself is returned, so a caller's edits change this node.
     */
    private ArrayList<AppCacheNode> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    /**
     * Reads the same field as getName; there is no separate app-name field.
     */
    public String getAppName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    /**
     * An app's data bytes, which the cache scan stores as its size.
     */
    public long getDataSize() {
        return size;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Returns the byte count stored by setNetworkBytes.
     */
    public long getRx() {
        return networkBytes;
    }

    public boolean isCheck() {
        return checked;
    }

    public List<AppCacheNode> getChildren() {
        return children;
    }

    public AppCacheNode setName(String name) {
        this.name = name;
        return this;
    }

    public AppCacheNode setPath(String path) {
        this.path = path;
        return this;
    }

    public AppCacheNode setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AppCacheNode setSize(long size) {
        this.size = size;
        return this;
    }

    public AppCacheNode setTotalSize(long totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    public AppCacheNode setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
        return this;
    }

    public AppCacheNode setNetworkBytes(long networkBytes) {
        this.networkBytes = networkBytes;
        return this;
    }

    public AppCacheNode setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public AppCacheNode setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public AppCacheNode setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Keeps the given list itself, so later edits to it by the caller show up in this node.
     */
    public AppCacheNode setChildren(ArrayList<AppCacheNode> children) {
        this.children = children;
        return this;
    }

    @Override
    public int compareTo(AppCacheNode other) {
        // Long.compare avoids the overflow that subtracting and casting to int could hit for large
        // sizes. For example, sizes 10 and 3 give 1, so an ascending sort places the 3-byte node
        // first.
        return Long.compare(size, other.size);
    }
}
