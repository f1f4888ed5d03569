/*
 * A read-only result of the daily reading-coin status. The look and lookDouble fields each carry a
 * claim count num and a coin total allCoin as ints, and only getters are exposed.
 */
package com.cyralin.tujivideo.mvp.model;

/**
 * 今日阅读金币：look 为普通领取，lookDouble 为翻倍（次数与金币）
 */
public class GetCoinResult {
    private Count look;
    private Count lookDouble;

    public Count getLook() {
        return look;
    }

    public Count getLookDouble() {
        return lookDouble;
    }

    public static class Count {
        private int num;
        private int allCoin;

        public int getNum() {
            return num;
        }

        public int getAllCoin() {
            return allCoin;
        }
    }
}
