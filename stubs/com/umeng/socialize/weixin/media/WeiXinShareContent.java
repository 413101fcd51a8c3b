// Stand-in for the Umeng social share SDK (com.umeng.socialize.weixin.media.WeiXinShareContent): content
// shared to WeChat.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * WeChat share content.
 */
public class WeiXinShareContent extends BaseShareContent {
}
