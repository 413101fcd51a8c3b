// Stand-in for the Umeng social share SDK (com.umeng.socialize.media.BaseShareContent): the
// fields common to the content of every share platform.
package com.umeng.socialize.media;

/**
 * Content shared to one platform.
 */
public abstract class BaseShareContent {

    protected String title;
    protected String shareContent;
    protected UMImage shareImage;
    protected String targetUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
