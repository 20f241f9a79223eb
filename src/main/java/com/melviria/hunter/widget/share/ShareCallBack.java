package com.melviria.hunter.widget.share;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * A share's own result callback, carried by {@link com.melviria.hunter.bean.param.ShareBean}:
 * the share screens forward each platform result (complete, error, cancel) to it instead of their
 * default toasts. {@link #onClick} is the hook for the platform the user picked.
 */
public interface ShareCallBack extends PlatformActionListener {

    /**
     * @param platform the picked platform's name (e.g. "Wechat")
     * @param position its position in the share panel
     */
    void onClick(String platform, int position);
}
