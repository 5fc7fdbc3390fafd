package com.PriroVan.Santali.model;

import java.util.ArrayList;

/**
 * Whether a video is among the user's favourites, with the videos that come along with it.
 */
public class Favourite {

    /**
     * Gson matches the JSON key "favourite", and a missing key reads false.
     */
    private boolean favourite;

    private ArrayList<Video> videos;

    public boolean isFavourite() {
        return favourite;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
