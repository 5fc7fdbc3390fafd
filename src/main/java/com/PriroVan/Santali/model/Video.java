/*
 * Read-only video id, title and numeric category id from JSON; categoryid is 0 when absent.
 */
package com.PriroVan.Santali.model;

public class Video {

    private String id;

    private String title;

    private int categoryid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCategoryid() {
        return categoryid;
    }
}
