/*
 * Implements MultiItemEntity from BaseRecyclerViewAdapterHelper, so a multi-type adapter picks
 * each row's layout from getItemType. Which fields matter depends on that type: headers use title
 * and content, voices use the rest. Two setters have names that differ from their fields:
 * setTitleName writes title and setTime writes duration.
 */
package com.eric.cloudlet.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the voice list: a header (item type 0, title and content) or a voice (item type 1: note,
 * file path, length in seconds, playing state, tag and type).
 */
public class ListEntry implements MultiItemEntity {
    private int itemType;
    private String title;
    private String content;
    private String note;
    private String path;
    private int duration;
    private boolean playing;
    private int tag;
    private int type;
    private int iconType;

    @Override
    public int getItemType() {
        // The value the adapter switches on to pick a row layout; it is 0 until setItemType is
        // called.
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Writes the title field; the name differs from getTitle.
     */
    public void setTitleName(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Writes duration, the length in seconds that getDuration returns.
     */
    public void setTime(int duration) {
        this.duration = duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Only stores the flag; starting or stopping playback is left to whoever calls it.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconType() {
        return iconType;
    }
}
