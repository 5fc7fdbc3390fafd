/*
 * Pairs one response's category list with its video list; Gson leaves either null if its key is
 * absent.
 */
package com.PriroVan.Santali.model;

import java.util.ArrayList;

public class CategoryVideo {

    private ArrayList<Category> categories;

    private ArrayList<Video> videos;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
