/*
 * Same thread, parameters and null-on-failure callback as DspCachableThread, but it calls getDSPAD
 * instead of getDSPCacheAD; SplashDelegate uses it to fetch one opening ad.
 */
package android.support.shadow.model;

import android.support.shadow.interfaces.DspCallback;

import com.cyralin.tujivideo.ad.model.ADDSPCacheResult;
import com.cyralin.tujivideo.ad.rest.ADDSPRestClient;

import java.util.Map;

import io.reactivex.Single;

/**
 * 向 DSP 拉取即时展示的广告（admethod/appad）
 */
public class DspInstantThread extends DspCachableThread {

    public DspInstantThread(RequestInfo requestInfo, DspCallback callback) {
        super(requestInfo, callback);
    }

    @Override
    protected Single<ADDSPCacheResult> request(ADDSPRestClient client, Map<String, String> params) {
        return client.getDSPAD(params);
    }
}
