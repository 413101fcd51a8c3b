// Stand-in for the Umeng social share SDK (com.umeng.socialize.media.SinaShareContent):
// content shared to Sina Weibo.
package com.umeng.socialize.media;

/**
 * Sina Weibo share content.
 */
public class SinaShareContent extends BaseShareContent {
}
