// Stand-in for the Umeng social share SDK (com.umeng.socialize.media.QZoneShareContent):
// content shared to QQ Zone.
package com.umeng.socialize.media;

/**
 * QQ Zone share content.
 */
public class QZoneShareContent extends BaseShareContent {
}
