/*
 * A category row that inherits its JunkItem list from ExpandableItem and works out its byte total
 * from those rows. Loading and cleaning share one busy flag. Visibility starts on, so a row shows
 * until setVisible(false). Setters mostly return the row so they chain; setCleaning returns void
 * and ends a chain.
 */
package com.eric.cloudlet.bean;

import com.eric.cloudlet.bean.tree.ExpandableItem;
import com.eric.cloudlet.bean.tree.Sized;

/**
 * One category row of a junk list (APK, temp, log, empty, media kinds) holding its JunkItem rows.
 */
public class JunkChild extends ExpandableItem<JunkItem> implements Sized {

    private String title;
    private String sizeText;
    private String description;
    private String packageName;
    private int iconRes;
    private boolean checked;
    private boolean scanning;
    private boolean child;
    /**
     * Starts true, so isHidden is false for a newly built row.
     */
    private boolean visible = true;

    public String getTitle() {
        return title;
    }

    public JunkChild setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSizeText() {
        return sizeText;
    }

    public JunkChild setSizeText(String sizeText) {
        this.sizeText = sizeText;
        return this;
    }

    public JunkChild setDescription(String description) {
        this.description = description;
        return this;
    }

    public JunkChild setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public JunkChild setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public JunkChild setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * True while the category is still being scanned or cleaned.
     */
    public boolean isScanning() {
        return scanning;
    }

    /**
     * Writes the same flag as setCleaning; whichever was called last decides what isScanning
     * returns.
     */
    public JunkChild setLoading(boolean loading) {
        this.scanning = loading;
        return this;
    }

    public void setCleaning(boolean cleaning) {
        this.scanning = cleaning;
    }

    public JunkChild setChild(boolean child) {
        this.child = child;
        return this;
    }

    public boolean isHidden() {
        return !visible;
    }

    public JunkChild setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    public int getChildCount() {
        // items comes from ExpandableItem. A null list counts as zero rows, so getSize returns 0
        // before any rows are set.
        return items == null ? 0 : items.size();
    }

    /**
     * Bytes of the rows: file or cache size, else process memory.
     */
    @Override
    public int getSize() {
        long size = 0;
        for (int i = 0; i < getChildCount(); i++) {
            JunkItem item = items.get(i);
            // A row with a cache node adds the node's size. Any other row must hold a process, or
            // getProcessInfo returns null and the call throws.
            size += item.getCacheNode() != null ? item.getCacheNode().getSize() : item.getProcessInfo().getMemory();
        }
        // The total is summed as a long, then narrowed to int, which keeps the low 32 bits. For
        // example, 3,000,000,000 bytes comes out as -1,294,967,296.
        return (int) size;
    }
}
