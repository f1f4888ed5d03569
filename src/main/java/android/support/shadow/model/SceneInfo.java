/*
 * Plain field holder for the scene part of a request. The constructor never sets gameType, so it
 * stays null unless assigned, and DspCachableThread then leaves gametype out of the query.
 */
package android.support.shadow.model;

/**
 * 请求广告的场景：页面类型（广告位）、新闻类型、来源、页码
 */
public class SceneInfo {
    public String pageType;
    public String newsType;
    public String fromUrl;
    public int pgnum;
    public String gameType;

    public SceneInfo(String pageType, String newsType, String fromUrl, int pgnum) {
        this.pageType = pageType;
        this.newsType = newsType;
        this.fromUrl = fromUrl;
        this.pgnum = pgnum;
    }
}
