/*
 * Immutable carrier of an int group id, a text and a long size; all three fields are final and set
 * once by the constructor, which checks none of them.
 */
package com.eric.cloudlet.event;

/**
 * Bus event of the scan screens.
 */
public class GroupSizeEvent {
    private final int groupId;
    private final String text;
    private final long size;

    public GroupSizeEvent(int groupId, String text, long size) {
        this.groupId = groupId;
        this.text = text;
        this.size = size;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getText() {
        return text;
    }

    public long getSize() {
        return size;
    }
}
