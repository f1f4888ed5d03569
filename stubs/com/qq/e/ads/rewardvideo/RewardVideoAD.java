// Stand-in for the GDT ad SDK's reward video (com.qq.e.ads): the type only.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
