/*
 * Builds a web-page share through the social-share SDK and reports the outcome with a short toast.
 * shareWeb fills a UMWeb with page address, title, description and thumbnail, hands it to a
 * ShareAction for one platform, and an anonymous listener turns success, error and cancel into
 * toast messages.
 */
package com.talnetor.education.sakura.umeng;

import android.app.Activity;

import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享。
 */
public class ShareUtils {

    /**
     * 分享网页：imageUrl 为空时用本地图片 imageID 作缩略图。
     */
    public static void shareWeb(final Activity activity, String webUrl, String title, String description, String imageUrl, int imageID, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setDescription(description);
        // Only a null imageUrl selects the local drawable imageID as the thumbnail; an empty but
        // non-null string still takes the URL branch.
        web.setThumb(imageUrl == null ? new UMImage(activity, imageID) : new UMImage(activity, imageUrl));
        // The listener keeps the activity reference to show toasts; onStart is left empty, so no
        // toast appears when sharing begins.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtilsGood.showShort(activity, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtilsGood.showShort(activity, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtilsGood.showShort(activity, "分享取消");
            }
        }).share();
    }
}
