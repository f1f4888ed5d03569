/*
 * Robolectric tests of the reward video flow: RewardVideoUtils.callRewardVideo asks the stub
 * server for an ad and starts RewardVideoAdActivity from a host activity, which plays it, counts
 * down, offers a download, and reports back through CallRewardVideoListener. The listener only
 * counts error() and videoClose() calls, so each test checks which of the two ended the flow.
 * Tracking pings are counted from the admethod/track requests.
 */
package com.cyralin.tujivideo.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.shadow.rewardvideo.view.dialog.DownShowDialog;
import android.support.shadow.rewardvideo.view.activity.RewardVideoAdActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.tujivideo.TestEnv;
import com.cyralin.tujivideo.ad.interfaces.CallRewardVideoListener;
import com.cyralin.tujivideo.ad.utils.DLService;
import com.cyralin.tujivideo.ad.utils.RewardVideoUtils;
import com.cyralin.tujivideo.bean.AdDotBean;
import com.qsmy.business.ijk.ijkplayer.IjkVideoView;
import com.zoubuting.server.StubServer;
import com.zoubuting.zbt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * JUnit makes a new test instance for each test, so both counters start at zero every time.
     */
    private int errors, closes;
    private final CallRewardVideoListener listener = new CallRewardVideoListener() {
        @Override
        public void error() {
            errors++;
        }

        @Override
        public void videoClose() {
            closes++;
        }
    };
    private Activity host;

    @Before
    public void setUp() {
        TestEnv.app();
        // A plain host activity to call from; its started intents are read through its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Robolectric does not launch a started activity by itself: the helper waits for the intent,
     * takes it from the queue and builds the ad screen from it.
     */
    private RewardVideoAdActivity play(String position) {
        RewardVideoUtils.callRewardVideo(host, listener, 15, new AdDotBean("zuanzuan", "todaymis", null, position));
        TestEnv.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(RewardVideoAdActivity.class, intent).setup().get();
    }

    private static long tracked(String event) {
        // Counts track requests whose ev query matches; a request without ev does not match,
        // because the comparison is made from the event side.
        return TestEnv.SERVER.requests().stream()
                .filter(r -> r.path.equals("admethod/track") && event.equals(r.query.get("ev"))).count();
    }

    @Test
    public void watchedVideoClosesAndRewards() {
        RewardVideoAdActivity video = play("看福利视频赚金币");
        StubServer.Request request = TestEnv.SERVER.last("admethod/appadcache");
        // The position "看福利视频赚金币" gives pgtype rewardvideotask, with one ad asked for.
        assertEquals("rewardvideotask", request.query.get("pgtype"));
        assertEquals("1", request.query.get("count"));

        // Advancing 16 s lets the video run to its end, after which the closing dialog is shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        Dialog tail = ShadowDialog.getLatestDialog();
        assertTrue(tail.isShowing());
        // Closing from that dialog finishes the screen and calls videoClose() once, never error().
        tail.findViewById(R.id.iv_close).performClick();
        assertTrue(video.isFinishing());
        assertEquals(1, closes);
        assertEquals(0, errors);
    }

    @Test
    public void failedRequestReportsError() {
        // The failing base_url makes the ad request fail: error() is called, no activity is
        // started, and videoClose() is not called.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("base_url", "http://127.0.0.1:1/").commit();
        RewardVideoUtils.callRewardVideo(host, listener, 11, new AdDotBean("kankan", "news", null, "jbdjs_fb"));
        TestEnv.waitFor(() -> errors == 1);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(0, closes);
    }

    @Test
    public void failedPlaybackRetriesThenCloseReportsError() {
        RewardVideoAdActivity video = play("qd_fb");
        ViewGroup container = video.findViewById(R.id.ijk_container);
        ((IjkVideoView) container.getChildAt(0)).setVideoURI(Uri.parse("broken"));
        // Playing an unreadable URI produces the error dialog; idle() lets it show.
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_retry).performClick();
        shadowOf(getMainLooper()).idle();
        // Read again after the retry: the container's first child is the player that must now be
        // playing.
        IjkVideoView player = (IjkVideoView) container.getChildAt(0);
        assertTrue(player.isPlaying());

        player.setVideoURI(Uri.parse("broken"));
        shadowOf(getMainLooper()).idle();
        // A second failure closed from the dialog ends with error() once and videoClose() never.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();
        assertTrue(video.isFinishing());
        assertEquals(1, errors);
        assertEquals(0, closes);
    }

    @Test
    public void screenCountsDownMutesOffersDownloadAndTracks() {
        RewardVideoAdActivity video = play("jbdjs_fb");
        // The position "jbdjs_fb" gives pgtype rewardvideotimer and shows the countdown ring.
        assertEquals("rewardvideotimer", TestEnv.SERVER.last("admethod/appadcache").query.get("pgtype"));
        View ring = video.findViewById(R.id.vi_circle_progress);
        assertEquals(View.VISIBLE, ring.getVisibility());
        // Reads the ring's private "overage" field. It drops by one each second: if it is 14, it
        // is 9 after 5 s.
        int left = ReflectionHelpers.getField(ring, "overage");
        assertTrue(left > 10);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left - 5, (int) ReflectionHelpers.getField(ring, "overage"));

        ImageView voice = video.findViewById(R.id.iv_video_play);
        // The mute button swaps its drawable resource, so the resource ids before and after
        // differ.
        int before = shadowOf(voice.getDrawable()).getCreatedFromResId();
        voice.performClick();
        assertNotEquals(before, shadowOf(voice.getDrawable()).getCreatedFromResId());

        // Back is ignored while the video plays.
        video.onBackPressed();
        assertFalse(video.isFinishing());

        assertEquals("立即下载", ((TextView) video.findViewById(R.id.tv_action)).getText().toString());
        video.findViewById(R.id.rl_bottom).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof DownShowDialog);
        assertEquals("1000人评分", ((TextView) card.findViewById(R.id.tv_pepele_num)).getText().toString());
        // Tapping the download card starts DLService with the ad's data as the ad_data extra.
        card.findViewById(R.id.ll_bg).performClick();
        Intent download = shadowOf(video).getNextStartedService();
        assertEquals(DLService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getSerializableExtra("ad_data") != null);

        // Together with the earlier 5 s, 16 s of clock have run since the screen opened, and by
        // then the bar is gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, video.findViewById(R.id.fl_bar).getVisibility());
        // Tracking requests are sent asynchronously, so the test waits for complete and click,
        // then checks that each other event was sent once.
        TestEnv.waitFor(() -> tracked("complete") == 1 && tracked("click") == 1);
        assertEquals(1, tracked("impression"));
        assertEquals(1, tracked("start"));
        assertEquals(1, tracked("midpoint"));
    }
}
