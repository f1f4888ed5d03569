/*
 * Sends union ad tracking reports by mapping an action code to a request type constant and a URL
 * array taken from the entity, then queuing a report task. Insert and show are sent once per
 * entity through flags on the entity; click first rewrites the entity's landing URL by filling
 * placeholder macros with tap geometry and a timestamp, then reports unless the repeat filter
 * suppresses it. A null request type is the only thing that stops the send, so unknown actions and
 * suppressed repeats queue nothing, while a null URL array still produces a task. Tap geometry is
 * attached to click reports only.
 */
package android.support.shadow.report;

import android.support.shadow.AdvManifest;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.impl.TaskQueue;
import android.support.shadow.interfaces.ITaskQueueSupplier;
import android.support.shadow.monitor.UnionReportBiz;
import android.support.shadow.monitor.UnionReportTask;
import android.text.TextUtils;

public class UnionModel {
    /**
     * Request type codes; note the install pair is swapped relative to action order, start install
     * "6" and finish install "5".
     */
    public static final String UNION_REPORT_REQ_TYPE_INSERT = "99";
    public static final String UNION_REPORT_REQ_TYPE_SHOW = "1";
    public static final String UNION_REPORT_REQ_TYPE_CLICK = "2";
    public static final String UNION_REPORT_REQ_TYPE_START_DOWNLOAD = "3";
    public static final String UNION_REPORT_REQ_TYPE_FINISH_DWONLOAD = "4";
    public static final String UNION_REPORT_REQ_TYPE_START_INSTALL = "6";
    public static final String UNION_REPORT_REQ_TYPE_FINISH_INSTALL = "5";
    public static final String UNION_REPORT_REQ_TYPE_ACTIVE = "7";

    public static void report(int action, NewsEntity entity, AdLocationInfo adLocationInfo) {
        // Null means "do not report"; every branch that should report sets it.
        String reqType = null;
        String reportUrls[] = null;
        switch (action) {
            case 0:
                // Insert and show both send the show URL array and are told apart only by request
                // type "99" versus "1".
                if (!entity.getLocalIsAdInsertReported()) {
                    entity.setLocalIsAdInsertReported(true);
                    reqType = UNION_REPORT_REQ_TYPE_INSERT;
                    reportUrls = entity.getShowrep();
                }
                break;
            case 1:
                if (!entity.getLocalIsAdShowReported()) {
                    entity.setLocalIsAdShowReported(true);
                    reqType = UNION_REPORT_REQ_TYPE_SHOW;
                    reportUrls = entity.getShowrep();
                }
                break;
            case 2: {
                // 先触发点击回参替换
                doWhenClick(adLocationInfo, entity);
                // Read before the filter check; it is ignored when the request type stays null.
                reportUrls = entity.getClickrep();
                // With the filter flag at 1 only the first click reports; any other flag value
                // reports every click.
                if (1 != entity.getIsfilterclickrep() || !entity.getLocalIsAdClickReported()) {
                    // 如果不过滤重复点击或者没有上报就会到点击上报
                    entity.setLocalIsAdClickReported(true);
                    reqType = UNION_REPORT_REQ_TYPE_CLICK;

                }
                break;
            }
            case 3:
                reqType = UNION_REPORT_REQ_TYPE_START_DOWNLOAD;
                reportUrls = entity.getStartdownloadrep();
                break;
            case 4:
                reqType = UNION_REPORT_REQ_TYPE_FINISH_DWONLOAD;
                reportUrls = entity.getFinishdownloadrep();
                break;
            case 5:
                reqType = UNION_REPORT_REQ_TYPE_START_INSTALL;
                reportUrls = entity.getStartinstallrep();
                break;
            case 6:
                reqType = UNION_REPORT_REQ_TYPE_FINISH_INSTALL;
                reportUrls = entity.getFinishinstallrep();
                break;
            case 7:
                reqType = UNION_REPORT_REQ_TYPE_ACTIVE;
                reportUrls = entity.getActiverep();
                break;
        }

        if (TextUtils.isEmpty(reqType)) {
            return;
        }

        // Non-click reports get null so no tap geometry travels with them.
        AdLocationInfo adLocInfoUsed = UNION_REPORT_REQ_TYPE_CLICK.equals(reqType) ? adLocationInfo : null;

        final UnionReportBiz unionReportBiz = new UnionReportBiz(entity.getAdv_id(),
                entity.getLocalNewsType(),
                entity.getLocalFromUrl(),
                entity.getUrl(),
                entity.getLocalAdIdx(),
                UNION_REPORT_REQ_TYPE_INSERT.equals(reqType) ? "0" : entity.getIsclientreport() + "",
                reqType,
                entity.getLocalPageNum() + "",
                "3.0.2",
                "0",
                entity.getIsdownload(),
                entity.getLocalIsFirst(),
                entity.isRandomRedPacketShow() ? "1" : "0",
                entity.getSlotidval(), entity.getReporturl(),
                reportUrls,
                adLocInfoUsed,
                entity.getLocalGameType());
        UnionReportTask task = new UnionReportTask(unionReportBiz);
        // The cast requires the supplier to return a TaskQueue; any other implementation would
        // throw ClassCastException here.
        TaskQueue tasks = (TaskQueue) AdvManifest.find(ITaskQueueSupplier.class).get();
        tasks.enqueue(task);
    }

    /**
     * 用户开始点击时的处理，进行回参替换等操作
     */
    private static void doWhenClick(AdLocationInfo adLocationInfo, NewsEntity entity) {
        // 获取原始返回url（实例化之后的）
        String originUrl = entity.getOriginUrl();
        // The first click saves the still-unfilled URL as the template; later clicks fill from
        // that template, so new values replace old ones. Example: url "a?x=__DOWN_X__" with downX
        // 120 becomes "a?x=120"; a later click with downX 80 yields "a?x=80" rather than keeping
        // 120.
        if (TextUtils.isEmpty(originUrl)) {
            originUrl = entity.getUrl();
            // 跳转目标Url存放在“原始url”中
            entity.setOriginUrl(originUrl);
        }
        entity.setUrl(replaceMacros(originUrl, adLocationInfo));
    }

    /**
     * Null or empty input comes back unchanged; otherwise every placeholder is replaced, with
     * geometry values when present and fixed defaults when not.
     */
    private static String replaceMacros(String originUrl, AdLocationInfo adLocationInfo) {
        if (!TextUtils.isEmpty(originUrl)) {
            if (adLocationInfo != null) {
                originUrl = originUrl.replace("__REQ_WIDTH__", String.valueOf(adLocationInfo.getWidth()));
                originUrl = originUrl.replace("__REQ_HEIGHT__", String.valueOf(adLocationInfo.getHeight()));
                originUrl = originUrl.replace("__WIDTH__", String.valueOf(adLocationInfo.getWidth()));
                originUrl = originUrl.replace("__HEIGHT__", String.valueOf(adLocationInfo.getHeight()));
                originUrl = originUrl.replace("__DOWN_X__", String.valueOf(adLocationInfo.getDownX()));
                originUrl = originUrl.replace("__DOWN_Y__", String.valueOf(adLocationInfo.getDownY()));
                // A zero up coordinate falls back to the down coordinate, e.g. downX 120 and upX 0
                // give __UP_X__ = "120".
                originUrl = originUrl.replace("__UP_X__", String.valueOf(adLocationInfo.getUpX() == 0 ? adLocationInfo.getDownX() : adLocationInfo.getUpX()));
                originUrl = originUrl.replace("__UP_Y__", String.valueOf(adLocationInfo.getUpY() == 0 ? adLocationInfo.getDownY() : adLocationInfo.getUpY()));
            } else {
                // Without geometry, sizes become "0" and all four coordinates become "-999".
                originUrl = originUrl.replace("__REQ_WIDTH__", "0");
                originUrl = originUrl.replace("__REQ_HEIGHT__", "0");
                originUrl = originUrl.replace("__WIDTH__", "0");
                originUrl = originUrl.replace("__HEIGHT__", "0");
                originUrl = originUrl.replace("__DOWN_X__", "-999");
                originUrl = originUrl.replace("__DOWN_Y__", "-999");
                originUrl = originUrl.replace("__UP_X__", "-999");
                originUrl = originUrl.replace("__UP_Y__", "-999");
            }
            // Seconds since the epoch, truncated by integer division, e.g. 1700000000123 ms gives
            // "1700000000".
            originUrl = originUrl.replace("__UTC_TS__", String.valueOf(System.currentTimeMillis() / 1000));
            return originUrl;
        }
        return originUrl;
    }
}
