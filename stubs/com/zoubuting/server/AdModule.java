// Part of the backend stand-in (see StubServer): the DSP ad server. admethod/appad (instant) and
// admethod/appadcache (cached) answer `count` ads for the slot `pgtype`; reward video slots
// ("rewardvideo*") get app-download video ads with VAST, other slots image ads. Every URL in an ad
// points back at this server (from the request's Host): tracking and download reports land on
// admethod/track and admethod/report; admethod/img serves the pictures and admethod/apk the app
// to download.
package com.zoubuting.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

class AdModule implements StubServer.Module {
    private static final String[] VAST_EVENTS = {"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "close"};
    private final AtomicInteger served = new AtomicInteger();

    @Override
    public void register(StubServer server) {
        server.route("admethod/appad", this::ads);
        server.route("admethod/appadcache", this::ads);
        server.route("admethod/track", request -> null);
        server.route("admethod/report", request -> null);
        server.rawRoute("admethod/img", "image/png", request -> image(request.param("advid")));
        server.rawRoute("admethod/apk", "application/vnd.android.package-archive", request ->
                ("PK\u0003\u0004" + "apk of " + request.param("advid") + "\n".repeat(2048)).getBytes(StandardCharsets.UTF_8));
    }

    private JsonArray ads(StubServer.Request request) {
        String base = "http://" + request.header("host") + "/admethod/";
        String slot = request.param("pgtype");
        boolean video = slot != null && slot.startsWith("rewardvideo");
        JsonArray ads = new JsonArray();
        int n = Integer.parseInt(request.param("count"));
        for (int i = 0; i < n; i++) {
            String id = slot + "-" + served.incrementAndGet();
            JsonObject ad = new JsonObject();
            ad.addProperty("adv_id", id);
            ad.addProperty("topic", (video ? "应用推荐 " : "精选广告 ") + id);
            ad.addProperty("desc", "广告 " + id + " 的介绍");
            ad.addProperty("summary", "广告 " + id + " 的摘要");
            ad.addProperty("isdsp", String.valueOf(request.param("type")).startsWith("dsp") ? "1" : "0");
            ad.addProperty("iconurl", base + "img?advid=" + id + "&kind=icon");
            JsonArray images = new JsonArray();
            JsonObject image = new JsonObject();
            image.addProperty("src", base + "img?advid=" + id);
            images.add(image);
            ad.add("lbimg", images);
            ad.addProperty("url", base + "landing?advid=" + id);
            ad.addProperty("rating", "4.5");
            ad.addProperty("comments", String.valueOf(1000 + i));
            ad.addProperty("position", i + 1);
            long now = System.currentTimeMillis();
            ad.addProperty("cachetime", now + 30 * 60_000L);
            ad.addProperty("endtime", now + 24 * 3600_000L);
            if (video) {
                ad.addProperty("isdownload", "1");
                ad.addProperty("packagename", "com.example.ad" + served.get());
                ad.addProperty("downloadurl", base + "apk?advid=" + id);
                JsonArray reports = new JsonArray();
                reports.add(base + "report");
                ad.add("downloadrep", reports);
                ad.addProperty("vast", vast(base, id));
            }
            ads.add(ad);
        }
        return ads;
    }

    /** A plain PNG in one colour per ad. */
    private static byte[] image(String id) {
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x307EFF ^ (String.valueOf(id).hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 64, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String vast(String base, String id) {
        String track = base + "track?advid=" + id + "&amp;ev=";
        StringBuilder events = new StringBuilder();
        for (String event : VAST_EVENTS) {
            events.append("<Tracking event=\"").append(event).append("\">").append(track).append(event).append("</Tracking>");
        }
        return "<VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine><AdTitle>" + id + "</AdTitle>"
                + "<Impression>" + track + "impression</Impression><Creatives><Creative><Linear>"
                + "<Duration>00:00:15</Duration><TrackingEvents>" + events + "</TrackingEvents>"
                + "<VideoClicks><ClickThrough>" + base + "landing?advid=" + id + "</ClickThrough>"
                + "<ClickTracking>" + track + "click</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\">" + base + "video?advid=" + id
                + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }
}
