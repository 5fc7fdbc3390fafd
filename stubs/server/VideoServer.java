/*
 * Stands in for the app's video server, which can't be had here. It answers each path that
 * ApiService calls, from the seed data beside it (seed.json) and from what earlier calls stored in
 * memory. The filter query is taken and not applied. Run from the project root, with a port.
 */
package server;

import com.PriroVan.Santali.model.Ad;
import com.PriroVan.Santali.model.Category;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class VideoServer {

    private static final int PAGE = 10;

    private static final Set<String> ADS_PATHS = Set.of("getAdsForVideoApp", "updateAdsSeen", "updateBackAdsSeen");

    private static class Video {
        String id, title, date;
        int categoryid, subcategoryid;
        boolean hd;
    }

    private static class Seed {
        String dbname, about;
        int evergreensongs, oldsongs;
        JsonObject settings;
        List<Category> categories;
        List<Video> videos;
        List<Ad> ads;
    }

    private final Gson gson = new Gson();
    private final Seed seed;
    private final HttpServer http;

    private final Map<String, String> userIds = new HashMap<>(), names = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>(), seenAds = new HashMap<>();
    private final Map<String, List<String>> history = new HashMap<>();
    private final Map<String, Integer> watches = new HashMap<>();
    private final Set<String> adFreeUsers = new HashSet<>();
    private final List<String> texts = new ArrayList<>();

    public VideoServer(int port) throws IOException {
        seed = gson.fromJson(Files.readString(Path.of("stubs/server/seed.json")), Seed.class);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Video server on port " + new VideoServer(Integer.parseInt(args[0])).getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/|\\.php$", "");
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> q = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            q.put(decode(nameValue[0]), nameValue.length > 1 ? decode(nameValue[1]) : "");
        }
        // Each path serves the seed's database, but for suggestion's empty one and the ads' none.
        String dbname = ADS_PATHS.contains(path) ? null : path.equals("suggestion") ? "" : seed.dbname;
        Object answer = Objects.equals(q.get("dbname"), dbname) ? answer(path, q) : null;
        byte[] body = (answer == null ? "not found"
                : answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object answer(String path, Map<String, String> q) {
        String user = q.get("userid"), video = q.get("videoid");
        int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
        Set<String> userFavourites = favourites.computeIfAbsent(user, u -> new LinkedHashSet<>());
        List<String> userHistory = history.computeIfAbsent(user, u -> new ArrayList<>());
        Set<String> seen = seenAds.computeIfAbsent(q.get("uid"), u -> new HashSet<>());
        switch (path) {
            case "getHomeVideos":
                return page(where(v -> true), offset);
            case "getHomeVideosByCategoryId":
                return page(inCategory(q.get("categoryid")), offset);
            case "getHomeVideosBySubCategoryId":
                return page(where(v -> String.valueOf(v.subcategoryid).equals(q.get("subcategoryid"))), offset);
            case "getSearchVideos":
                return page(where(v -> v.title.toLowerCase().contains(q.get("keyword").toLowerCase())), offset);
            case "getLatestVideos":
            case "getNotificationVideos":
                return page(latest(), offset);
            case "getNotificationVideo":
                return latest().get(0);
            case "getTrendingVideos":
                return page(trending(), offset);
            case "getHDVideos":
                return page(where(v -> v.hd), offset);
            case "addFavouriteVideo":
                return String.valueOf(userFavourites.add(video));
            case "removeFavouriteVideo":
                return String.valueOf(userFavourites.remove(video));
            case "removeAllFavouriteVideos":
                userFavourites.clear();
                return "true";
            case "getFavouriteVideos2":
                return videos(userFavourites);
            case "setFavouriteVideo":
                boolean favourite = userFavourites.add(video) || !userFavourites.remove(video);
                return Map.of("favourite", favourite, "videos", videos(userFavourites));
            case "getSuggestedVideos2":
                List<Video> others = inCategory(q.get("categoryid"));
                others.removeIf(v -> v.id.equals(video));
                return Map.of("favourite", userFavourites.contains(video), "videos", others);
            case "insertUserVideo":
                watches.merge(video, 1, Integer::sum);
                userHistory.remove(video);
                userHistory.add(0, video);
                return "true";
            case "getHistoryVideos2":
                return page(videos(userHistory), offset);
            case "removeHistoryVideo":
                return String.valueOf(userHistory.remove(video));
            case "removeAllHistoryVideos":
                userHistory.clear();
                return "true";
            case "getCategories":
            case "getCategories2":
            case "getCategories3":
                return seed.categories;
            case "getHomeFragment5":
                return Map.of("categories", seed.categories, "videos", seed.videos);
            case "getHomeFragment":
                return Map.of("recommendedVideos", page(trending(), offset), "continueWatchingVideos", videos(userHistory),
                        "newVideos", page(latest(), offset), "evergreensongs", inCategory("" + seed.evergreensongs),
                        "oldsongs", inCategory("" + seed.oldsongs));
            case "getUserId":
                return userIds.computeIfAbsent(q.get("deviceid"), device -> "u" + (userIds.size() + 1));
            case "updateUserName":
                names.put(user, q.get("name"));
                return "true";
            case "saveReview":
            case "addComment":
            case "updateVideoError":
            case "suggestion":
                q.remove("dbname");
                String text = path + " " + q;
                texts.add(text);
                System.out.println(text);
                return "Thank you";
            case "aboutus":
                return seed.about;
            case "updateOnServerThatUserMadeAdFree":
                adFreeUsers.add(user);
                return "true";
            case "getSettings":
                JsonObject settings = seed.settings.deepCopy();
                if (adFreeUsers.contains(user))
                    settings.addProperty("ads_visibility", 0);
                return settings;
            case "getAdsForVideoApp":
                return seed.ads.stream().filter(ad -> !seen.contains(ad.getId())).findFirst().orElse(null);
            case "updateAdsSeen":
            case "updateBackAdsSeen":
                return String.valueOf(seen.add(q.get("adid")));
            default:
                return null;
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static <T> List<T> page(List<T> list, int offset) {
        return new ArrayList<>(list.subList(Math.min(offset, list.size()), Math.min(offset + PAGE, list.size())));
    }

    private List<Video> where(Predicate<Video> rule) {
        return seed.videos.stream().filter(rule).collect(Collectors.toList());
    }

    private List<Video> inCategory(String categoryId) {
        return where(v -> String.valueOf(v.categoryid).equals(categoryId));
    }

    private <K extends Comparable<K>> List<Video> highestFirst(Function<Video, K> key) {
        List<Video> videos = where(v -> true);
        videos.sort(Comparator.comparing(key).reversed());
        return videos;
    }

    private List<Video> latest() {
        return highestFirst(v -> v.date);
    }

    private List<Video> trending() {
        return highestFirst(v -> watches.getOrDefault(v.id, 0));
    }

    private List<Video> videos(Collection<String> ids) {
        return ids.stream().flatMap(id -> seed.videos.stream().filter(v -> v.id.equals(id))).collect(Collectors.toList());
    }
}
