/*
 * Carries one text value, paomadeng_time, returned unparsed by its getter.
 */
package com.cyralin.tujivideo.bean;

import java.io.Serializable;

public class GetPaoMaDengTime implements Serializable {
    private String paomadeng_time;

    public String getPaomadeng_time() {
        return paomadeng_time;
    }
}
