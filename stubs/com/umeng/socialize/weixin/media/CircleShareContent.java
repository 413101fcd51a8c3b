// Stand-in for the Umeng social share SDK (com.umeng.socialize.weixin.media.CircleShareContent): content
// shared to WeChat Moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * WeChat Moments share content.
 */
public class CircleShareContent extends BaseShareContent {
}
