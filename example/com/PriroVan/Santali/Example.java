/*
 * Builds a Retrofit client for ApiService from a base URL, then runs one pass through the API. It
 * gets a user id for a fixed device id, prints the categories and the first page of home videos,
 * marks the first of those videos as a favourite, and prints the user's favourites. The user id
 * from getUserId feeds every later per-user call, so that call must come first.
 */
package com.PriroVan.Santali;

import com.PriroVan.Santali.model.Category;
import com.PriroVan.Santali.model.Video;
import com.PriroVan.Santali.services.ApiService;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The library's example: talks to the video server whose base URL is its one argument.
 */
public class Example {

    /**
     * Retrofit asks converter factories in the order they were added, so Scalars comes first to
     * turn String bodies into plain text before Gson can claim them. Retrofit rejects a base URL
     * that does not end in a slash.
     */
    public static ApiService connect(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static void main(String[] args) throws IOException {
        // The base URL must be given as the first argument.
        ApiService api = connect(args[0]);

        String userId = api.getUserId("example-device").execute().body();
        System.out.println("User id: " + userId);

        for (Category category : api.getCategories().execute().body())
            System.out.println("Category " + category.getId() + ": " + category.getName());

        // The server must return at least one home video here, since the first one's id is
        // favourited below.
        ArrayList<Video> videos = api.getHomeVideos(userId, 0, "").execute().body();
        for (Video video : videos)
            System.out.println("Home video " + video.getId() + ": " + video.getTitle());

        api.addFavouriteVideo(userId, "com.PriroVan.Santali", videos.get(0).getId()).execute();
        for (Video video : api.getFavouriteVideos(userId, "com.PriroVan.Santali").execute().body())
            System.out.println("Favourite " + video.getId() + ": " + video.getTitle());
    }
}
