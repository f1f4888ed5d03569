/*
 * Payload with one public int, read directly; it is 0 unless set.
 */
package com.cyralin.tujivideo.bean;

import java.io.Serializable;

public class HotfixBean implements Serializable {
    public int hasHotFix;
}
