/* Stand-in for the ShareSDK (sharing service): a share target; only passed to PlatformActionListener. */
package cn.sharesdk.framework;

public abstract class Platform {
}
