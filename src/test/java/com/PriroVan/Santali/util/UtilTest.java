/*
 * Checks the Util helpers under Robolectric, which gives each test a fresh application whose
 * shared preferences start empty. The tests cover the stored user id, open count and YouTube key,
 * copying and sharing text, ad links with their defaults, and the ad and rate-dialog decisions
 * that follow from saved settings. setting() parses a Setting from JSON with Gson, as the network
 * layer does, so that only the two ad numbers vary. The last test takes its settings from a local
 * VideoServer instead.
 */
package com.PriroVan.Santali.util;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.PriroVan.Santali.Example;
import com.PriroVan.Santali.R;
import com.PriroVan.Santali.model.Setting;
import com.PriroVan.Santali.services.ApiService;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.VideoServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Robolectric's application context; what is written through it does not survive into the next
     * test.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Gson's fromJson parses leniently, which accepts the unquoted keys and single-quoted values
     * below.
     */
    private static Setting setting(int adsVisibility, int localAdFrequency) {
        return new Gson().fromJson("{exit_image_link:'e.png', exit_image_click_link:'e.html',"
                + " youtube_api_key:'key', local_ad_click_link:'l.html', local_ad_img_type:'web',"
                + " local_ad_img_link:'l.png', local_ad_frequency:" + localAdFrequency
                + ", ads_visibility:" + adsVisibility + "}", Setting.class);
    }

    @Test
    public void loadsEachBundledFont() {
        for (String font : new String[]{Util.MUKTAVANI_BOLD, Util.MUKTAVANI_MEDIUM, Util.MUKTAVANI_SEMIBOLD})
            assertNotNull(Util.getTypeface(context, font));
    }

    @Test
    public void remembersTheUserId() {
        assertEquals("", Util.getUserId(context));
        Util.saveUserId(context, "u7");
        assertEquals("u7", Util.getUserId(context));
    }

    @Test
    public void countsAppOpens() {
        // With nothing stored the count reads 1, and after two updates it reads 2.
        assertEquals(1, Util.getAppOpenCount(context));
        Util.updateAppOpenCount(context);
        Util.updateAppOpenCount(context);
        assertEquals(2, Util.getAppOpenCount(context));
    }

    @Test
    public void keepsTheYoutubeApiKey() {
        // Before any key is saved, the value comes from the apiKey string resource.
        assertEquals(context.getString(R.string.apiKey), Util.getYoutubeApiKey(context));
        Util.saveYoutubeApiKey(context, "key2");
        assertEquals("key2", Util.getYoutubeApiKey(context));
    }

    @Test
    public void copiesTextWithAToastAndNothingForNull() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text must leave the clipboard empty and show no toast.
        Util.copyText(context, null);
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals(0, ShadowToast.shownToastCount());

        Util.copyText(context, "hello");
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesThroughTheChooserAndNothingForNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null text starts no activity; otherwise a chooser titled Share via wraps an intent
        // that carries the text.
        Util.shareIntent(activity, "subject", null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Util.shareIntent(activity, "subject", "watch this");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("watch this", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adLinksFallBackToTheirDefaults() {
        // With no saved setting, the local-ad links fall back to the same defaults as the exit-ad
        // links, and the image type falls back to app.
        assertEquals(context.getString(R.string.exit_ad_image_default_link), Util.getExitImageLink(context));
        assertEquals(context.getString(R.string.exit_ad_image_click_default_link), Util.getExitImageClickLink(context));
        assertEquals(context.getString(R.string.exit_ad_image_default_link), Util.getLocalAdImageLink(context));
        assertEquals(context.getString(R.string.exit_ad_image_click_default_link), Util.getLocalAdImageClickLink(context));
        assertEquals("app", Util.getLocalAdImageType(context));
    }

    @Test
    public void savedSettingIsReadBackAndCountsAnOpen() {
        // With frequency 2, the first save counts one open and shows no local dialog; the second
        // save below counts a second open and shows it.
        Util.saveSetting(context, setting(1, 2));
        assertEquals("key", Util.getYoutubeApiKey(context));
        assertEquals("e.png", Util.getExitImageLink(context));
        assertEquals("e.html", Util.getExitImageClickLink(context));
        assertEquals("l.png", Util.getLocalAdImageLink(context));
        assertEquals("l.html", Util.getLocalAdImageClickLink(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        assertTrue(Util.shouldShowAds(context));
        assertEquals(1, Util.getAppOpenCount(context));
        assertFalse(Util.shouldShowLocalAdsDialog(context));

        Util.saveSetting(context, setting(0, 2));
        assertFalse(Util.shouldShowAds(context));
        assertEquals(2, Util.getAppOpenCount(context));
        assertTrue(Util.shouldShowLocalAdsDialog(context));
    }

    @Test
    public void adsShowWhileEitherShareCountIsNotZero() {
        // commit() stores the counts synchronously, so they are in place before shouldShowAds
        // reads them; a nonzero VIDEO_FB_SHARE_COUNT keeps ads on even with VIDEO_SHARE_COUNT at
        // 0.
        context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(Util.VIDEO_SHARE_COUNT, 0).putInt(Util.VIDEO_FB_SHARE_COUNT, 3).commit();
        assertTrue(Util.shouldShowAds(context));
        context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(Util.VIDEO_FB_SHARE_COUNT, 0).commit();
        // With both counts back at 0, ads go off.
        assertFalse(Util.shouldShowAds(context));
    }

    @Test
    public void localAdsNeverShowAtFrequencyZero() {
        // Each saveSetting counts another open, so four different counts are tried, and none shows
        // the dialog at frequency 0.
        for (int open = 0; open < 4; open++) {
            Util.saveSetting(context, setting(1, 0));
            assertFalse(Util.shouldShowLocalAdsDialog(context));
        }
    }

    @Test
    public void asksForARatingEveryThirdOpenUntilRated() {
        // The first two updates give no prompt and the third does; after saveAppRatedToTrue, the
        // prompt stays off at that same count.
        Util.updateAppOpenCount(context);
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        assertTrue(Util.shouldShowRateDialog(context));
        Util.saveAppRatedToTrue(context);
        assertFalse(Util.shouldShowRateDialog(context));
    }

    @Test
    public void setsTheSideMarginsOfEveryTab() {
        TabLayout tabLayout = new TabLayout(context);
        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setText("New"));
        Util.reduceMarginsInTabs(tabLayout, 5);
        // Child 0 is the tab strip, with one view per added tab; each view must now have margins
        // of 5 on both sides.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        assertEquals(2, strip.getChildCount());
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams();
            assertEquals(5, params.leftMargin);
            assertEquals(5, params.rightMargin);
        }
    }

    @Test
    public void goingAdFreeOnTheServerTurnsAdsOff() throws IOException {
        // A server on a free port supplies real settings answers for the ad decision.
        VideoServer server = new VideoServer(0);
        ApiService api = Example.connect("http://localhost:" + server.getPort() + "/");
        Util.saveSetting(context, api.getSettings("u1", 1).execute().body());
        assertTrue(Util.shouldShowAds(context));
        // Once u1 is made ad-free, the next settings answer turns ads off when saved.
        api.updateOnServerThatUserMadeAdFree("u1").execute();
        Util.saveSetting(context, api.getSettings("u1", 2).execute().body());
        // The server can stop before the final check because that check reads only the saved
        // preferences.
        server.stop();
        assertFalse(Util.shouldShowAds(context));
    }
}
