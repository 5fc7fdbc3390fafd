/*
 * Declares the app's Retrofit endpoints, each an HTTP GET whose method arguments become query
 * parameters on a named script path. Calling a method only builds a Call; nothing is sent until
 * the caller runs execute or enqueue, and each Call runs once unless it is cloned. Most paths
 * carry a fixed dbname query built from the name constant, while the ads section paths carry none.
 * Paged lists take an offset, several take a filter string, and many favourite, history and ad
 * calls also pass the app's package name.
 */
package com.PriroVan.Santali.services;

import com.PriroVan.Santali.model.Ad;
import com.PriroVan.Santali.model.Category;
import com.PriroVan.Santali.model.CategoryVideo;
import com.PriroVan.Santali.model.Favourite;
import com.PriroVan.Santali.model.HomeFragmentModel;
import com.PriroVan.Santali.model.Setting;
import com.PriroVan.Santali.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final, so this string is a compile-time
     * constant and can be concatenated into the annotation values below, which Java requires to be
     * constant expressions.
     */
    String name = "sampleowner_santalivideo";

    @GET("getHomeVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideos(
            @Query("userid") String userId,
            @Query("offset") int offset,
            @Query("filter") String filter);

    @GET("getHomeVideosByCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(
            @Query("offset") int offset,
            @Query("categoryid") int categoryId,
            @Query("filter") String filter);

    @GET("getHomeVideosBySubCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(
            @Query("offset") int offset,
            @Query("subcategoryid") int subCategoryId,
            @Query("filter") String filter);

    @GET("getSearchVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getSearchVideos(
            @Query("userid") String userId,
            @Query("keyword") String keyword,
            @Query("offset") int offset);

    @GET("getFavouriteVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getFavouriteVideos(
            @Query("userid") String userId,
            @Query("package") String packageName);

    /**
     * Unlike the list calls, this one decodes the body into a single Favourite object rather than
     * a list of videos.
     */
    @GET("getSuggestedVideos2.php?dbname=" + name)
    Call<Favourite> getSuggestedVideos(
            @Query("userid") String userId,
            @Query("videoid") String videoId,
            @Query("categoryid") int categoryId,
            @Query("package") String packageName);

    @GET("getHistoryVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getHistoryVideos(
            @Query("userid") String userId,
            @Query("offset") int offset,
            @Query("package") String packageName);

    @GET("getCategories.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories();

    @GET("getCategories2.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories2();

    @GET("getCategories3.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories3();

    /**
     * Decodes into one CategoryVideo object and takes only the user id, with no offset or filter
     * for paging.
     */
    @GET("getHomeFragment5.php?dbname=" + name)
    Call<CategoryVideo> getCategoryVideos(@Query("userid") String userId);

    @GET("getNotificationVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getNotificationVideos(
            @Query("userid") String userId,
            @Query("offset") int offset,
            @Query("filter") String filter);

    @GET("getHDVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    @GET("getNotificationVideo.php?dbname=" + name)
    Call<Video> getNotificationVideo(@Query("userid") String userId);

    @GET("getLatestVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getLatestVideos(
            @Query("offset") int offset,
            @Query("filter") String filter);

    @GET("getTrendingVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getTrendingVideos(
            @Query("offset") int offset,
            @Query("filter") String filter);

    /**
     * Call<String> endpoints decode the body into a String through the converter on the Retrofit
     * instance, while the ResponseBody calls further down get the raw body, which the caller is
     * responsible for closing.
     */
    @GET("saveReview.php?dbname=" + name)
    Call<String> saveReview(
            @Query("userid") String userId,
            @Query("review") String review);

    @GET("setFavouriteVideo.php?dbname=" + name)
    Call<Favourite> setFavouriteVideo(
            @Query("userid") String userId,
            @Query("videoid") String videoId);

    @GET("getUserId.php?dbname=" + name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    @GET("addComment.php?dbname=" + name)
    Call<String> addComment(
            @Query("userid") String userId,
            @Query("comment") String comment,
            @Query("videoid") String videoId);

    @GET("updateVideoError.php?dbname=" + name)
    Call<String> updateVideoError(
            @Query("reason") String reason,
            @Query("videoid") String videoId,
            @Query("userid") String userId);

    /**
     * Inside the annotation, the method parameter name hides the interface constant, so the
     * constant is named as ApiService.name. The parameter is what fills the name query.
     */
    @GET("updateUserName.php?dbname=" + ApiService.name)
    Call<ResponseBody> updateUserName(
            @Query("userid") String userId,
            @Query("name") String name);

    @GET("suggestion.php?dbname=")
    Call<ResponseBody> feedback(
            @Query("name") String name,
            @Query("mobile") String mobile,
            @Query("type") String type,
            @Query("message") String message);

    /**
     * The single-item removals send a videoid alongside userid and package; the removeAll variants
     * below send only userid and package.
     */
    @GET("removeFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> removeFavouriteVideo(
            @Query("userid") String userId,
            @Query("package") String packageName,
            @Query("videoid") String videoId);

    @GET("removeAllFavouriteVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllFavouriteVideos(
            @Query("userid") String userId,
            @Query("package") String packageName);

    @GET("removeHistoryVideo.php?dbname=" + name)
    Call<ResponseBody> removeHistory(
            @Query("userid") String userId,
            @Query("package") String packageName,
            @Query("videoid") String videoId);

    @GET("addFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> addFavouriteVideo(
            @Query("userid") String userId,
            @Query("package") String packageName,
            @Query("videoid") String videoId);

    @GET("removeAllHistoryVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllHistory(
            @Query("userid") String userId,
            @Query("package") String packageName);

    @GET("aboutus.php?dbname=" + name)
    Call<String> aboutUs();

    @GET("updateOnServerThatUserMadeAdFree.php?dbname=" + name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userId);

    @GET("insertUserVideo.php?dbname=" + name)
    Call<String> insertUserVideo(
            @Query("userid") String userId,
            @Query("videoid") String videoId,
            @Query("catid") String catId);

    /**
     * Returns a Setting, the type Util.saveSetting writes into shared preferences; count goes out
     * as a plain integer query.
     */
    @GET("getSettings.php?dbname=" + name)
    Call<Setting> getSettings(
            @Query("userid") String userId,
            @Query("count") int count);

    /**
     * The body is decoded into one HomeFragmentModel, which holds the home screen's five video
     * lists.
     */
    @GET("getHomeFragment.php?dbname=" + name)
    Call<HomeFragmentModel> getHomeFragment(
            @Query("userid") String userId,
            @Query("offset") int offset
    );

    //------- Ads Section --------

    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(
            @Query("uid") String userId,
            @Query("package") String packageName);

    /**
     * The ads calls send the user id under uid rather than userid and add no dbname query.
     */
    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(
            @Query("uid") String userId,
            @Query("package") String packageName,
            @Query("adid") String adId);

    /**
     * Sends the same three queries as updateAdsSeen; only the script path differs.
     */
    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(
            @Query("uid") String userId,
            @Query("package") String packageName,
            @Query("adid") String adId);
}
