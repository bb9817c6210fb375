/*
 * Holds the server config for the share page and the banner, with getters and a toString.
 */
package com.elsara.taxicommon.data.entity;

/**
 * The app's config from the server: the share page (open 1: shown at host with title) and the
 * banner picture.
 */
public class MyConfig {

    public int open;
    public String host;
    public String title;
    public String pic;

    public int getOpen() {
        return open;
    }

    public String getHost() {
        return host;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Prints all four fields on one line, for example MyConfig{open=1, host=..., title=...,
     * pic=...}, with null fields shown as "null".
     */
    @Override
    public String toString() {
        return "MyConfig{open=" + open + ", host=" + host + ", title=" + title + ", pic=" + pic + "}";
    }
}
