/*
 * Performs one blocking DSP fetch on its own thread and hands the resulting list to the callback.
 * run builds the query from RequestInfo and its SceneInfo, leaving out null values, then calls the
 * REST method chosen by request() and waits with blockingGet. Subclasses override only request()
 * to reach another endpoint; the parameters and the null-on-failure contract stay the same.
 */
package android.support.shadow.model;

import android.support.shadow.CashLogicBridge;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.interfaces.DspCallback;

import com.cyralin.tujivideo.ad.model.ADDSPCacheResult;
import com.cyralin.tujivideo.ad.rest.ADDSPRestClient;
import com.cyralin.tujivideo.ad.utils.ADConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;

/**
 * 向 DSP 拉取可缓存的广告（admethod/appadcache）。结果在本线程交给回调，失败时交 null
 */
public class DspCachableThread extends Thread {
    private final RequestInfo requestInfo;
    private final DspCallback callback;

    public DspCachableThread(RequestInfo requestInfo, DspCallback callback) {
        this.requestInfo = requestInfo;
        this.callback = callback;
    }

    /**
     * Hook that selects the endpoint; DspInstantThread overrides it with getDSPAD, using the same
     * parameters and result type.
     */
    protected Single<ADDSPCacheResult> request(ADDSPRestClient client, Map<String, String> params) {
        return client.getDSPCacheAD(params);
    }

    @Override
    public void run() {
        List<NewsEntity> ads = null;
        try {
            // blockingGet blocks this worker until the Single finishes and rethrows its error
            // unchecked, which the catch below turns into a null list.
            ADDSPCacheResult result = request(CashLogicBridge.getDspRestClient(), params()).blockingGet();
            if (result.getData() != null) {
                // Copying gives the callback a modifiable list; an empty data list is passed on as
                // empty, not null.
                ads = new ArrayList<>(result.getData());
            }
        } catch (RuntimeException e) {
            // 网络或解析失败：没有广告
        }
        // Reached once per run, with null after a RuntimeException or when the response has no
        // data.
        callback.onComplete(ads);
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        put(params, "type", requestInfo.type);
        // version and count are always sent, as "0" when never set on the Builder; reqtype is sent
        // only if assigned directly, because the Builder has no setter for it.
        put(params, "version", String.valueOf(requestInfo.version));
        put(params, "count", String.valueOf(requestInfo.count));
        put(params, "reqtype", requestInfo.reqtype);
        SceneInfo scene = requestInfo.sceneInfo;
        if (scene != null) {
            put(params, "pgtype", scene.pageType);
            put(params, "newstype", scene.newsType);
            put(params, "fromurl", scene.fromUrl);
            // pgnum is sent even when it is 0. The text "null" that callers pass for news type and
            // source is sent as a string, because put drops only real nulls.
            put(params, "pgnum", String.valueOf(scene.pgnum));
            put(params, "gametype", scene.gameType);
        }
        put(params, "qid", ADConstant.DSPConfig.APP_QID);
        put(params, "typeid", ADConstant.DSPConfig.APP_TYPE_ID);
        put(params, "appver", ADConstant.DSPConfig.APP_VER);
        put(params, "apiver", ADConstant.DSPConfig.API_VER);
        return params;
    }

    /**
     * Skips null values so absent fields are left out of the query instead of being sent.
     */
    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
