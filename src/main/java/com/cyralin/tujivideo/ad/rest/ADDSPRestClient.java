package com.cyralin.tujivideo.ad.rest;

import com.qsmy.lib.retrofit2.b.f;
import com.qsmy.lib.retrofit2.b.u;
import com.qsmy.lib.retrofit2.b.x;
import com.cyralin.tujivideo.ad.model.ADDSPCacheResult;
import com.cyralin.tujivideo.ad.model.ADReportResult;

import io.reactivex.w;

import java.util.Map;

public interface ADDSPRestClient {


    /**
     * Both ad calls return the same result type, so a caller can handle a fresh or cached response
     * with the same code.
     */
    @f(a = "admethod/appad")
    w<ADDSPCacheResult> getDSPAD(@u Map<String, String> params);

    @f(a = "admethod/appadcache")
    w<ADDSPCacheResult> getDSPCacheAD(@u Map<String, String> params);

    /**
     * This call names no relative path, so every caller must supply the full url.
     */
    @f
    w<ADReportResult> reportDSP(
            @x String url,
            @u Map<String, String> params);
}
