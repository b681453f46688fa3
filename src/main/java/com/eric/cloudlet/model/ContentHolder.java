/*
 * Wraps one mutable string of content, settable after construction.
 */
package com.eric.cloudlet.model;

public class ContentHolder {
    private String content;

    public ContentHolder(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
