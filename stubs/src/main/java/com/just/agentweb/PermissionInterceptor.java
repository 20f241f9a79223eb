/* Stand-in for AgentWeb (com.just.agentweb): a page's permission request hook, written from this app's callers. */
package com.just.agentweb;

/** Asked before a page is given a device permission (for now: location). */
public interface PermissionInterceptor {
    /**
     * @param action what the page asks for, e.g. {@code "location"}
     * @return true when the app has dealt with the permissions and the page may use them;
     *     false to let AgentWeb decide from the permissions already granted
     */
    boolean intercept(String url, String[] permissions, String action);
}
