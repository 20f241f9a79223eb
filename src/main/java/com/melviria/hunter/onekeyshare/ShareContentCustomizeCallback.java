/*
 * Hook that receives a Platform and its ShareParams, so an implementer can change those params per
 * platform.
 */
package com.melviria.hunter.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 编辑页初始化完成后的回调监听器，用以设置当前分享平台自定义的分享内容
 */
public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
