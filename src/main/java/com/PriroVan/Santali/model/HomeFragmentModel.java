/*
 * Holds the five video lists of one home screen response, the type the getHomeFragment call
 * decodes into, as a plain bean with one getter and setter per list. Setters keep the list
 * reference they are given and getters return that same reference, so a caller's later edits to a
 * list show in the model; a list that is never set stays null.
 */
package com.PriroVan.Santali.model;

import java.util.ArrayList;

public class HomeFragmentModel {

    private ArrayList<Video> recommendedVideos;

    private ArrayList<Video> continueWatchingVideos;

    private ArrayList<Video> newVideos;

    private ArrayList<Video> evergreensongs;

    private ArrayList<Video> oldsongs;

    public ArrayList<Video> getRecommendedVideos() {
        return recommendedVideos;
    }

    public void setRecommendedVideos(ArrayList<Video> recommendedVideos) {
        this.recommendedVideos = recommendedVideos;
    }

    public ArrayList<Video> getContinueWatchingVideos() {
        return continueWatchingVideos;
    }

    public void setContinueWatchingVideos(ArrayList<Video> continueWatchingVideos) {
        this.continueWatchingVideos = continueWatchingVideos;
    }

    public ArrayList<Video> getNewVideos() {
        return newVideos;
    }

    public void setNewVideos(ArrayList<Video> newVideos) {
        this.newVideos = newVideos;
    }

    public ArrayList<Video> getEvergreensongs() {
        return evergreensongs;
    }

    public void setEvergreensongs(ArrayList<Video> evergreensongs) {
        this.evergreensongs = evergreensongs;
    }

    public ArrayList<Video> getOldsongs() {
        return oldsongs;
    }

    public void setOldsongs(ArrayList<Video> oldsongs) {
        this.oldsongs = oldsongs;
    }
}
