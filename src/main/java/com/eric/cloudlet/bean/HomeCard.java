/*
 * Immutable card data: an id, an icon int, a title and a content line, all set once by the
 * constructor.
 */
package com.eric.cloudlet.bean;

/**
 * A function card of the home and result lists.
 */
public class HomeCard {
    /**
     * The only value that tells cards apart; nothing here checks that ids are unique.
     */
    private final int id;
    private final int icon;
    private final String title;
    private final String content;

    public HomeCard(int id, int icon, String title, String content) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
