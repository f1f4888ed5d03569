package android.support.shadow.bean;

import java.io.Serializable;

/**
 * 广告（信息流条目）
 */
public class NewsEntity implements Serializable {
}
