// Stand-in for the Umeng social share SDK (com.umeng.socialize.media.TencentWbShareContent):
// content shared to Tencent Weibo.
package com.umeng.socialize.media;

/**
 * Tencent Weibo share content.
 */
public class TencentWbShareContent extends BaseShareContent {
}
