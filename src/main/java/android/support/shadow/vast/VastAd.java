/*
 * Pairs an ad entity with its tracking URLs grouped by event name. VastParser fills the map
 * through the package-private addTracking. Player code then reads it with takeTrackings, which
 * records handed-out events in a set so each non-click event yields its URLs only once.
 */
package android.support.shadow.vast;

import android.support.shadow.bean.NewsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 一条激励视频广告：实体与 VAST 的监测地址
 */
public class VastAd {
    private NewsEntity newsEntity;
    private final Map<String, List<String>> trackings = new HashMap<>();
    private final Set<String> reported = new HashSet<>();

    public VastAd() {
    }

    VastAd(NewsEntity newsEntity) {
        this.newsEntity = newsEntity;
    }

    public NewsEntity getNewsEntity() {
        return newsEntity;
    }

    public String getRequestAdType() {
        return newsEntity == null ? null : newsEntity.getRequestAdType();
    }

    // 播放状态只由播放页自己使用，这里不保存
    public void setAdType(int adType) {
    }

    public void setCurrentPostion(int currentPostion) {
    }

    public void setIsPlayComplete(boolean isPlayComplete) {
    }

    public void setEndCard(boolean endCard) {
    }

    void addTracking(String event, String url) {
        // url must be non-null, which VastParser's trimmed text always is; duplicate URLs for one
        // event are all kept.
        if (event != null && !url.isEmpty()) {
            trackings.computeIfAbsent(event, k -> new ArrayList<>()).add(url);
        }
    }

    /**
     * 事件的监测地址。点击每次都报，其余事件每条广告只报一次
     */
    public List<String> takeTrackings(String event) {
        List<String> urls = trackings.get(event);
        // For impression, the first call adds it to reported and returns the URLs, while later
        // calls find it there and get an empty list. Click bypasses the set. The stored list
        // itself is returned.
        if (urls == null || (!"click".equals(event) && !reported.add(event))) {
            return Collections.emptyList();
        }
        return urls;
    }
}
