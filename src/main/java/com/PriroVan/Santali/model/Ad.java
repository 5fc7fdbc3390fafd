/*
 * Read-only ad id, image and link; with no setters or constructor, values come only from parsed
 * JSON.
 */
package com.PriroVan.Santali.model;

public class Ad {

    private String id;

    private String image;

    private String link;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
