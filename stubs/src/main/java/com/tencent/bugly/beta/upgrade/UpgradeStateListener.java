/* Stand-in for Bugly's app-upgrade state listener (com.tencent.bugly.beta.upgrade.UpgradeStateListener):
 * written from this app's caller AutoApp. */
package com.tencent.bugly.beta.upgrade;

public interface UpgradeStateListener {

    void onUpgradeSuccess(boolean isManual);

    void onUpgradeFailed(boolean isManual);

    void onUpgradeNoVersion(boolean isManual);

    void onUpgrading(boolean isManual);

    void onDownloadCompleted(boolean isManual);
}
