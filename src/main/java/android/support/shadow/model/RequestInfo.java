/*
 * Mutable request description that DspCachableThread reads field by field; unset ints stay 0 and
 * unset strings stay null.
 */
package android.support.shadow.model;

/**
 * 一次广告请求：平台类型（dsp、dsp2、union）、接口版本、条数、请求方式、场景
 */
public class RequestInfo {
    public String type;
    public int version;
    public int count;
    public String reqtype;
    public SceneInfo sceneInfo;

    public static class Builder {
        /**
         * build returns this same instance, so setter calls made after build still change the
         * RequestInfo already handed out.
         */
        private final RequestInfo info = new RequestInfo();

        public Builder setType(String type) {
            info.type = type;
            return this;
        }

        public Builder setVersion(int version) {
            info.version = version;
            return this;
        }

        public Builder setCount(int count) {
            info.count = count;
            return this;
        }

        public Builder setSceneInfo(SceneInfo sceneInfo) {
            info.sceneInfo = sceneInfo;
            return this;
        }

        public RequestInfo build() {
            return info;
        }
    }
}
