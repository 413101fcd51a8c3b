// Stand-in for the Umeng social share SDK (com.umeng.socialize.media.QQShareContent):
// content shared to QQ.
package com.umeng.socialize.media;

/**
 * QQ share content.
 */
public class QQShareContent extends BaseShareContent {
}
