/*
 * Serializable holder for one ad image address, read through getSrc.
 */
package android.support.shadow.bean;

import java.io.Serializable;

/**
 * 广告图片
 */
public class Image implements Serializable {
    private String src;

    public String getSrc() {
        return src;
    }
}
