/*
 * One task entry with a public slug and coin count, both kept as text.
 */
package com.cyralin.tujivideo.bean;

import java.io.Serializable;

public class TaskSetBean implements Serializable {
    public String task_slug;
    public String coin_num;
}
