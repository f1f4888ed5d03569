/*
 * A mutable bean for the update-check response. code is a top-level int, and data holds the flags
 * and details as Strings, so the "1" checks described above are string comparisons such as
 * "1".equals(getKaiguan()), not numeric ones. Every field has a getter and setter, so the bean can
 * be filled by a parser or built by hand.
 */
package com.cyralin.tujivideo.mvp.model;

/**
 * 升级检查结果：kaiguan 为 "1" 时有新版本，force_update 为 "1" 时强制升级
 */
public class UpdateAppResult {
    private int code;
    /**
     * Null when the response carries no data object, so callers should check it before reading the
     * flags.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Declared static so it can be created without an outer UpdateAppResult instance.
     */
    public static class Data {
        private String kaiguan;
        private String new_version;
        private String download_address;
        private String update_content;
        private String force_update;

        public String getKaiguan() {
            return kaiguan;
        }

        public void setKaiguan(String kaiguan) {
            this.kaiguan = kaiguan;
        }

        public String getNew_version() {
            return new_version;
        }

        public void setNew_version(String new_version) {
            this.new_version = new_version;
        }

        public String getDownload_address() {
            return download_address;
        }

        public void setDownload_address(String download_address) {
            this.download_address = download_address;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public void setUpdate_content(String update_content) {
            this.update_content = update_content;
        }

        public String getForce_update() {
            return force_update;
        }

        public void setForce_update(String force_update) {
            this.force_update = force_update;
        }
    }
}
