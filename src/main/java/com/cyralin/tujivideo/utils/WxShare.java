/*
 * Decodes a Base64 image string into a bitmap and sends it to WeChat as an image message to a chat
 * session, with a thumbnail scaled to 120 px wide.
 */
package com.cyralin.tujivideo.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.cyralin.tujivideo.application.AppCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 分享图片到微信
 */
public final class WxShare {
    private static final int THUMB_SIZE = 120;

    private WxShare() {
    }

    /**
     * 解码 H5 海报（Base64 图片数据），以图片消息分享给微信好友
     */
    public static void stringtoBitmap(Activity activity, String base64) {
        // Malformed Base64 makes decode throw IllegalArgumentException. Bytes that decode but are
        // not an image give a null bitmap, and then nothing is sent.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // Height keeps the aspect ratio with integer division, e.g. a 750x1334 poster gives 120 *
        // 1334 / 750 = 213, so 120x213.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth(), true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction id distinct per send.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        AppCallback.wxApi.sendReq(req);
    }
}
