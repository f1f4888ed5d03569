package android.support.shadow.interfaces;

/**
 * 能记录触点位置的根布局；点击上报据此带上坐标
 */
public interface TouchInterceptorSetter {
}
