/*
 * Static helpers that keep app state in one private SharedPreferences file, covering the user id,
 * an app-open counter, a YouTube key, exit and local ad image links, and ad flags. saveSetting
 * writes the server settings in one edit and also bumps the open counter. The shouldShow checks
 * then make ad and dialog decisions from those stored values and the counter. Getters fall back to
 * resource strings or fixed defaults when a key is absent, and the rest covers clipboard, sharing,
 * asset fonts and tab margins.
 */
package com.PriroVan.Santali.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.PriroVan.Santali.R;
import com.PriroVan.Santali.model.Setting;

public class Util {

    /**
     * Every helper reads and writes this one file in private mode; the constants after it are the
     * keys inside it, so renaming a key orphans any value already saved under the old name.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String USER_ID = "userid";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String ADS_VISIBILITY = "adsVisibility";

    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";

    public static final String YOUTUBE_API_KEY = "youtubeApi";

    public static final String LOCAL_AD_IMG_TYPE = "adImgType";
    public static final String LOCAL_AD_IMG_LINK = "adImgLink";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";

    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";

    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";

    /**
     * Builds a new Typeface from assets on every call; a name that is not present under fonts/
     * makes createFromAsset throw.
     */
    public static Typeface getTypeface(Context context, String fontStyle) {

        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontStyle);
    }

    public static void saveUserId(Context context, String userId) {

        SharedPreferences.Editor prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        prefs.putString(USER_ID, userId);
        prefs.apply();
    }

    public static String getUserId(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        return prefs.getString(USER_ID, "");
    }

    public static int getAppOpenCount(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        // Defaults to 1, while updateAppOpenCount and saveSetting start from 0. So before any
        // update this reads 1, after the first update it still reads 1, and then it reads 2, 3 and
        // so on.
        return prefs.getInt(APP_OPEN_COUNT, 1);
    }

    public static String getYoutubeApiKey(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        // Falls back to the bundled apiKey resource when no key is stored; saveSetting writing a
        // null key removes the entry, since putString with null acts as remove, so the fallback
        // returns.
        return prefs.getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.apiKey));
    }

    public static void updateAppOpenCount(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        // apply changes the in-memory values at once and persists them in the background, so
        // getAppOpenCount sees the new count immediately.
        int count = sharedPreferences.getInt(APP_OPEN_COUNT, 0);

        SharedPreferences.Editor prefs = sharedPreferences.edit();
        prefs.putInt(APP_OPEN_COUNT, ++count);
        prefs.apply();
    }

    public static void saveYoutubeApiKey(Context context, String apiKey) {

        SharedPreferences.Editor prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        prefs.putString(YOUTUBE_API_KEY, apiKey);
        prefs.apply();
    }

    public static void copyText(Context context, String text) {

        // Null text does nothing: no clipboard write and no toast.
        if (text != null) {

            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("text", text);

            clipboard.setPrimaryClip(clip);

            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareIntent(Context context, String title, String text) {

        if (text != null) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);

            // The chooser title comes from the share_via resource; the title argument only goes in
            // as the subject extra.
            context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_via)));
        }
    }

    public static String getExitImageLink(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // The exit image getters and the local ad image getters below share the same two default
        // resources, so an unset local ad falls back to the exit ad links.
        return prefs.getString(EXIT_IMAGE_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getExitImageClickLink(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        return prefs.getString(EXIT_IMAGE_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageLink(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(LOCAL_AD_IMG_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getLocalAdImageClickLink(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        return prefs.getString(LOCAL_AD_IMG_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageType(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        return prefs.getString(LOCAL_AD_IMG_TYPE, "app");
    }

    /**
     * Ads show only when the server flag, either stored share count and the string resource set to
     * YES all allow it.
     */
    public static boolean shouldShowAds(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        // Unset share counts default to 10 and 1, so both count as nonzero and the middle test
        // fails only when both stored counts are 0. For example, 0 and 0 gives false, while 0 and
        // 2 still passes; Util itself never writes either key.
        return prefs.getBoolean(ADS_VISIBILITY, true) &&
                (prefs.getInt(VIDEO_SHARE_COUNT, 10) != 0 ||
                        prefs.getInt(VIDEO_FB_SHARE_COUNT, 1) != 0) &&
                context.getString(R.string.ADS_VISIBILITY).equals("YES");
    }

    public static boolean shouldShowRateDialog(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        if (prefs.getBoolean(IS_APP_RATED, false))
            return false;

        // True on every third count: 3, 6 and 9 give true, while 4 and 5 give false.
        return getAppOpenCount(context) % 3 == 0;
    }

    public static boolean shouldShowLocalAdsDialog(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        int frequency = prefs.getInt(LOCAL_AD_IMG_FREQUENCY, 0);

        // Besides turning local ads off, this check keeps the modulo below from throwing
        // ArithmeticException.
        if (frequency == 0) // disable local ads if freq zero
            return false;

        // With frequency 4, counts 4, 8 and 12 show the dialog; a negative frequency behaves like
        // its absolute value, because Java's remainder takes the sign of the dividend.
        return (getAppOpenCount(context) % frequency) == 0;
    }

    public static void saveAppRatedToTrue(Context context) {

        SharedPreferences.Editor prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        prefs.putBoolean(IS_APP_RATED, true);
        prefs.apply();
    }

    /**
     * All settings go into one editor and one apply, so readers see them together; null string
     * fields remove their keys, letting the getters return their defaults.
     */
    public static void saveSetting(Context context, Setting setting) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor prefs = sharedPreferences.edit();

        prefs.putString(EXIT_IMAGE_LINK, setting.getExit_image_link());
        prefs.putString(EXIT_IMAGE_CLICK_LINK, setting.getExit_image_click_link());
        prefs.putString(YOUTUBE_API_KEY, setting.getYoutube_api_key());

        prefs.putString(LOCAL_AD_IMG_CLICK_LINK, setting.getLocal_ad_click_link());

        prefs.putInt(LOCAL_AD_IMG_FREQUENCY, setting.getLocal_ad_frequency());
        prefs.putString(LOCAL_AD_IMG_TYPE, setting.getLocal_ad_img_type());
        prefs.putString(LOCAL_AD_IMG_LINK, setting.getLocal_ad_img_link());

        // Any positive ads_visibility turns ads on; zero or a negative value turns them off.
        if (setting.getAds_visibility() > 0)
            prefs.putBoolean(ADS_VISIBILITY, true);
        else
            prefs.putBoolean(ADS_VISIBILITY, false);

        // Reads the count from the preferences rather than the editor, since pending edits stay
        // invisible until apply. This bump adds to any made by updateAppOpenCount, so calling both
        // counts a launch twice.
        int count = sharedPreferences.getInt(APP_OPEN_COUNT, 0);
        prefs.putInt(APP_OPEN_COUNT, ++count);

        prefs.apply();
    }

    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {

        // Expects the TabLayout's first child to be the strip holding the tab views; any other
        // first child leaves the margins unchanged.
        View tabStrip = tabLayout.getChildAt(0);

        if (tabStrip instanceof ViewGroup) {

            ViewGroup tabStripGroup = (ViewGroup) tabStrip;

            for (int i = 0; i < tabStripGroup.getChildCount(); i++) {

                View tabView = tabStripGroup.getChildAt(i);

                // Margins are set in pixels on the existing params object; tabs whose params carry
                // no margins are skipped.
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = marginOffset;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = marginOffset;
                }
            }

            // Editing layout params in place does not trigger a layout pass, so this request is
            // what applies the new margins.
            tabLayout.requestLayout();
        }
    }

}
