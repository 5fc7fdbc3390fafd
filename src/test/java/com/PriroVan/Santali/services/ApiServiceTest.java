/*
 * Runs ApiService calls against an in-process VideoServer and checks the answers for paging,
 * search, per-user favourites and history, categories, home-screen sections, device user ids, sent
 * texts and ad rotation. start() builds a fresh server before each test and stop() shuts it down
 * after, so stored favourites, history and seen ads never carry over between tests. body()
 * executes a call and fails the test on any unsuccessful status.
 */
package com.PriroVan.Santali.services;

import com.PriroVan.Santali.Example;
import com.PriroVan.Santali.model.Ad;
import com.PriroVan.Santali.model.CategoryVideo;
import com.PriroVan.Santali.model.Favourite;
import com.PriroVan.Santali.model.HomeFragmentModel;
import com.PriroVan.Santali.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Response;
import server.VideoServer;

import static org.junit.Assert.*;

public class ApiServiceTest {

    /**
     * Sent as the package argument of the favourite, history and ad calls.
     */
    private static final String PACKAGE = "com.PriroVan.Santali";

    private VideoServer server;
    private ApiService api;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system choose a free port, which getPort then reports, so runs don't
        // clash over a fixed port.
        server = new VideoServer(0);
        // The trailing slash is required, since Retrofit refuses a base URL without one.
        api = Example.connect("http://localhost:" + server.getPort() + "/");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static <T> T body(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        // A failed status stops the test here rather than surfacing later as a null body.
        assertTrue(response.isSuccessful());
        return response.body();
    }

    private static List<String> ids(List<Video> videos) {
        return videos.stream().map(Video::getId).collect(Collectors.toList());
    }

    @Test
    public void browsesVideoListsPagedByOffset() throws IOException {
        // Pages hold ten videos and the catalogue has twelve, so offset 0 gives a full page of ten
        // and offset 10 gives only ids 11 and 12.
        assertEquals(10, body(api.getHomeVideos("u1", 0, "")).size());
        assertEquals(List.of("11", "12"), ids(body(api.getHomeVideos("u1", 10, ""))));
        assertEquals(List.of("7", "8", "9"), ids(body(api.getHomeVideosByCategoryId(0, 3, ""))));
        assertEquals(List.of("1", "2"), ids(body(api.getHomeVideosBySubCategoryId(0, 11, ""))));
        // Latest videos come newest first; only the first three are compared.
        assertEquals(List.of("12", "10", "6"), ids(body(api.getLatestVideos(0, ""))).subList(0, 3));
        assertEquals(List.of("7"), ids(body(api.getNotificationVideos("u1", 10, ""))).subList(1, 2));
        assertEquals(List.of("1", "3", "6", "10", "12"), ids(body(api.getHDVideos(0))));
        // One recorded watch of video 7 lifts it above videos with none, so it heads the trending
        // list.
        body(api.insertUserVideo("u1", "7", "3"));
        assertEquals("7", body(api.getTrendingVideos(0, "")).get(0).getId());
    }

    @Test
    public void notifiesTheNewestVideo() throws IOException {
        // Video 12 is the newest, matching the head of the latest list.
        assertEquals("12", body(api.getNotificationVideo("u1")).getId());
    }

    @Test
    public void searchesTitlesInAnyCase() throws IOException {
        // The uppercase keyword still matches, because matching ignores case.
        assertEquals(List.of("7"), ids(body(api.getSearchVideos("u1", "KARAM", 0))));
    }

    @Test
    public void keepsFavouritesPerUser() throws IOException {
        body(api.addFavouriteVideo("u1", PACKAGE, "3"));
        body(api.addFavouriteVideo("u1", PACKAGE, "5"));
        assertEquals(List.of("3", "5"), ids(body(api.getFavouriteVideos("u1", PACKAGE))));
        // u2 has added nothing, which shows favourites are kept per user id.
        assertTrue(body(api.getFavouriteVideos("u2", PACKAGE)).isEmpty());
        // setFavouriteVideo toggles: 3 was a favourite, so it is removed and false comes back; 4
        // was not, so it is added and true comes back. That leaves 4 and 5, and removing 5 below
        // leaves just 4.
        assertFalse(body(api.setFavouriteVideo("u1", "3")).isFavourite());
        assertTrue(body(api.setFavouriteVideo("u1", "4")).isFavourite());
        body(api.removeFavouriteVideo("u1", PACKAGE, "5"));
        assertEquals(List.of("4"), ids(body(api.getFavouriteVideos("u1", PACKAGE))));
        body(api.removeAllFavouriteVideos("u1", PACKAGE));
        assertTrue(body(api.getFavouriteVideos("u1", PACKAGE)).isEmpty());
    }

    @Test
    public void suggestsTheOtherVideosOfTheCategory() throws IOException {
        body(api.addFavouriteVideo("u1", PACKAGE, "4"));
        Favourite suggestions = body(api.getSuggestedVideos("u1", "4", 2, PACKAGE));
        assertTrue(suggestions.isFavourite());
        // The suggestions leave out video 4 itself, and isFavourite above reflects u1's earlier
        // add; u2 has not marked it.
        assertEquals(List.of("5", "6"), ids(suggestions.getVideos()));
        assertFalse(body(api.getSuggestedVideos("u2", "4", 2, PACKAGE)).isFavourite());
    }

    @Test
    public void keepsWatchHistoryLatestFirstOnceEach() throws IOException {
        body(api.insertUserVideo("u1", "1", "1"));
        body(api.insertUserVideo("u1", "2", "1"));
        // Watching 1 again moves it back to the front without a second entry, so history reads 1
        // then 2.
        body(api.insertUserVideo("u1", "1", "1"));
        assertEquals(List.of("1", "2"), ids(body(api.getHistoryVideos("u1", 0, PACKAGE))));
        body(api.removeHistory("u1", PACKAGE, "1"));
        assertEquals(List.of("2"), ids(body(api.getHistoryVideos("u1", 0, PACKAGE))));
        body(api.removeAllHistory("u1", PACKAGE));
        assertTrue(body(api.getHistoryVideos("u1", 0, PACKAGE)).isEmpty());
    }

    @Test
    public void listsCategories() throws IOException {
        assertEquals("Evergreen Songs", body(api.getCategories()).get(1).getName());
        // All three category calls answer the same four categories.
        assertEquals(4, body(api.getCategories2()).size());
        assertEquals(4, body(api.getCategories3()).size());
        // One answer carries all four categories together with all twelve videos.
        CategoryVideo categoryVideo = body(api.getCategoryVideos("u1"));
        assertEquals(4, categoryVideo.getCategories().size());
        assertEquals(12, categoryVideo.getVideos().size());
    }

    @Test
    public void buildsTheHomeScreenSections() throws IOException {
        // Watching 9 makes it both the top recommendation and the only continue-watching entry,
        // while newVideos still leads with 12, the newest.
        body(api.insertUserVideo("u1", "9", "3"));
        HomeFragmentModel home = body(api.getHomeFragment("u1", 0));
        assertEquals("9", home.getRecommendedVideos().get(0).getId());
        assertEquals(List.of("9"), ids(home.getContinueWatchingVideos()));
        assertEquals("12", home.getNewVideos().get(0).getId());
        assertEquals(List.of("4", "5", "6"), ids(home.getEvergreensongs()));
        assertEquals(List.of("7", "8", "9"), ids(home.getOldsongs()));
    }

    @Test
    public void givesEachDeviceItsOwnUserId() throws IOException {
        String userId = body(api.getUserId("device-1"));
        // The same device gets the same id back, and another device gets a different one.
        assertEquals(userId, body(api.getUserId("device-1")));
        assertNotEquals(userId, body(api.getUserId("device-2")));
        body(api.updateUserName(userId, "Sona"));
    }

    @Test
    public void sendsTextsAndReadsTheAboutText() throws IOException {
        // Each of these text calls must answer with a non-empty string; feedback need only
        // succeed.
        assertFalse(body(api.saveReview("u1", "Good songs")).isEmpty());
        assertFalse(body(api.addComment("u1", "Nice", "1")).isEmpty());
        assertFalse(body(api.updateVideoError("Does not play", "2", "u1")).isEmpty());
        body(api.feedback("Sona", "0000", "bug", "Search is slow"));
        assertTrue(body(api.aboutUs()).contains("Santali"));
    }

    @Test
    public void servesEachAdUntilTheUserHasSeenIt() throws IOException {
        Ad first = body(api.getAds("u1", PACKAGE));
        body(api.updateAdsSeen("u1", PACKAGE, first.getId()));
        Ad second = body(api.getAds("u1", PACKAGE));
        assertNotEquals(first.getId(), second.getId());
        body(api.updateBackAdsSeen("u1", PACKAGE, second.getId()));
        // With both served ads marked seen, none is left for u1 and the call fails, so it is
        // executed directly instead of through body(); u2, who has seen none, still gets the first
        // ad.
        assertFalse(api.getAds("u1", PACKAGE).execute().isSuccessful());
        assertEquals(first.getId(), body(api.getAds("u2", PACKAGE)).getId());
    }
}
