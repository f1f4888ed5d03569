/*
 * Public-field holder for two coin counts and a money amount kept as a double.
 */
package com.cyralin.tujivideo.bean;

public class GoldCountBean {
    public int coin;
    public int yesterday;
    public double money;
}
