/*
 * Sends DSP ad tracking reports for one ad entity by choosing a tracking URL array and a request
 * type from an action code, then queuing a report task. Actions 0 to 2 (insert, show, click) use
 * flags stored on the entity so a repeat call sends nothing, except that clicks repeat unless the
 * entity's click filter flag is 1. Actions 3 to 7 all use the download URL array and differ only
 * in the request type sent. A report is queued only when the chosen URL array is non-empty.
 */
package android.support.shadow.report;

import android.support.shadow.AdvManifest;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.interfaces.ITaskQueueSupplier;
import android.support.shadow.monitor.DspReportBiz;
import android.support.shadow.monitor.DspReportTask;

public class DspModel {
    public static void report(int action, NewsEntity entity) {
        // Stays null for action codes outside 0 to 7 and for suppressed repeats, which skips the
        // send at the end.
        String reportUrls[] = null;
        // Actions 0 to 2 keep "0" here; each download action overwrites it.
        String reqType = "0";
        switch (action) {
            case 0:
                // The flag is set before anything is queued, so a second insert call on the same
                // entity always finds it true and sends nothing.
                if (!entity.getLocalIsAdInsertReported()) {
                    entity.setLocalIsAdInsertReported(true);
                    reportUrls = entity.getShowrep();
                }
                break;
            case 1:
                if (!entity.getLocalIsAdShowReported()) {
                    entity.setLocalIsAdShowReported(true);
                    // Show reports use the in-view URL array, while insert reports use the show
                    // URL array.
                    reportUrls = entity.getInviewrep();
                }
                break;
            case 2: {
                // With the filter flag set to 1, click URLs are sent for the first click only.
                if (1 != entity.getIsfilterclickrep() || !entity.getLocalIsAdClickReported()) {
                    // 标记点击已上报
                    entity.setLocalIsAdClickReported(true);
                    reportUrls = entity.getClickrep();
                }
                break;
            }
            case 3:
                // No once-only guard on download actions, so every call queues again; request
                // types map 3→"1", 4→"2", 5→"4", 6→"3", 7→"5".
                reportUrls = entity.getDownloadrep();
                reqType = "1";
                break;
            case 4:
                reportUrls = entity.getDownloadrep();
                reqType = "2";
                break;
            case 5:
                reportUrls = entity.getDownloadrep();
                reqType = "4";
                break;
            case 6:
                reportUrls = entity.getDownloadrep();
                reqType = "3";
                break;
            case 7:
                reportUrls = entity.getDownloadrep();
                reqType = "5";
                break;
        }
        // An empty array is treated like null, so an entity without URLs for the action produces
        // no task.
        if (reportUrls != null && reportUrls.length != 0) {
            String adjustFlower;
            // Ad position 11 gives "1", position 35 gives "2", any other position gives "0".
            if (11 == entity.getLocalAdPosition()) {
                adjustFlower = "1";
            } else if (35 == entity.getLocalAdPosition()) {
                adjustFlower = "2";
            } else {
                adjustFlower = "0";
            }

            // The constructor is positional, so the argument order here must match DspReportBiz;
            // "0.3" and "3.0.2" are fixed strings sent with every report.
            final DspReportBiz dspReportBiz = new DspReportBiz(entity.getLocalFromUrl(),
                    entity.getUrl(),
                    entity.getAdv_id(),
                    entity.getAccurateurl(),
                    entity.getLocalPageType(),
                    entity.getLocalPageNum(),
                    entity.getLocalAdIdx(),
                    "0.3",
                    "3.0.2",
                    adjustFlower,
                    reqType,
                    entity.getIsdownload(),
                    entity.getLocalIsFirst(),
                    entity.getSlotidval(), reportUrls,
                    entity.getLocalGameType());
            // The task queue is looked up on each call and the report runs when the queue runs the
            // task, not inside this method.
            AdvManifest.find(ITaskQueueSupplier.class).get().enqueue(new DspReportTask(dspReportBiz));
        }
    }
}
