/*
 * Plain holder for one audio file. Either the full constructor sets every field at once, or the
 * empty constructor leaves them null and 0 for the setters to fill.
 */
package com.eric.cloudlet.bean;

/**
 * An audio file with its tags, path, duration in milliseconds and size in bytes.
 */
public class Music {

    private String title;
    private String album;
    private String artist;
    private String url;
    private int duration;
    /**
     * int bytes, so the largest size it can hold is 2147483647.
     */
    private int size;

    public Music() {
    }

    /**
     * Arguments run title, album, artist, url, duration, size. Duration and size are both int, so
     * swapping them still compiles.
     */
    public Music(String title, String album, String artist, String url, int duration, int size) {
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.url = url;
        this.duration = duration;
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
