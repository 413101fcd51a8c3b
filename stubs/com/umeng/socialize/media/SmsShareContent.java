// Stand-in for the Umeng social share SDK (com.umeng.socialize.media.SmsShareContent):
// content shared by SMS.
package com.umeng.socialize.media;

/**
 * SMS share content.
 */
public class SmsShareContent extends BaseShareContent {
}
