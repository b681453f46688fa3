/*
 * Pairs a section name with its SelectableFile list. Both are set after construction, so images
 * stays null until setImages is called.
 */
package com.eric.cloudlet.bean;

import java.util.ArrayList;

/**
 * A named group of files shown as one section.
 */
public class ImageFolder {
    private String name;
    private ArrayList<SelectableFile> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SelectableFile> getImages() {
        return images;
    }

    public void setImages(ArrayList<SelectableFile> images) {
        this.images = images;
    }
}
