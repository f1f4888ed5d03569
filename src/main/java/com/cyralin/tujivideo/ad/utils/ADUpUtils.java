/*
 * Copies an ad's page context from an AdDotBean, plus the caller's ad id, platform, type and
 * action, into an AdDotModel. It then hands the model to BuriedPointUtils.upData for tracking.
 */
package com.cyralin.tujivideo.ad.utils;

import com.cyralin.tujivideo.ad.model.AdDotModel;
import com.cyralin.tujivideo.bean.AdDotBean;
import com.cyralin.tujivideo.utils.BuriedPointUtils;
import com.cyralin.tujivideo.utils.StringUtils;

public class ADUpUtils {

    public static void adUp(String advid, String adPlatform, String isAdvid, String adType, String action, AdDotBean adDotBean) {
        // A null bean sends nothing, so no report is made.
        if (adDotBean != null) {
            AdDotModel adDotModel = new AdDotModel();
            adDotModel.setBlock(adDotBean.getBlock());
            adDotModel.setPgtype(adDotBean.getPgtype());
            adDotModel.setNewstype(adDotBean.getNewstype());
            // An empty page number is replaced by "0" in the report.
            if (StringUtils.isEmpty(adDotBean.getPgnum())) {
                adDotModel.setPgnum("0");
            } else {
                adDotModel.setPgnum(adDotBean.getPgnum());
            }
            adDotModel.setAdposition(adDotBean.getAdposition());
            adDotModel.setAdvid(advid);
            adDotModel.setIsadvid(isAdvid);
            adDotModel.setAdtype(adType);
            adDotModel.setAdplatform(adPlatform);
            adDotModel.setActiontype(action);
            BuriedPointUtils.upData(adDotModel);
        }
    }
}
