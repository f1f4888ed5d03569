/*
 * Gson-mapped wrapper around a list of stage coin entries, each pairing a coin amount and a walk
 * stage with a double flag. MultiUDataBean's stage_coin is a list of these wrappers, each with its
 * own stage_coin list.
 */
package com.cyralin.tujivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StageGoldCoinNotice {

    private List<StageCoinBean> stage_coin;

    public List<StageCoinBean> getStage_coin() {
        return stage_coin;
    }

    public void setStage_coin(List<StageCoinBean> stage_coin) {
        this.stage_coin = stage_coin;
    }

    public static class StageCoinBean {

        /**
         * Primitive ints, so a missing JSON key leaves them at 0.
         */
        private int coin_num;
        private int walk_stage;
        /**
         * The JSON key is the Java keyword double, which cannot be a field name, so SerializedName
         * maps it onto doubleX; the field may be renamed, but the annotation must keep that key.
         */
        @SerializedName("double")
        private String doubleX;

        public String getDoubleX() {
            return doubleX;
        }

        public void setDoubleX(String doubleX) {
            this.doubleX = doubleX;
        }

        public int getCoin_num() {
            return coin_num;
        }

        public void setCoin_num(int coin_num) {
            this.coin_num = coin_num;
        }

        public int getWalk_stage() {
            return walk_stage;
        }

        public void setWalk_stage(int walk_stage) {
            this.walk_stage = walk_stage;
        }


    }
}
