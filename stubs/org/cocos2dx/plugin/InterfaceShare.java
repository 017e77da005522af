/* Stand-in for the cocos2d-x plug-in framework's share interface, which cannot be had here. */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceShare {
    void configDeveloperInfo(Hashtable<String, String> cpInfo);
    void share(Hashtable<String, String> info);
    void setDebugMode(boolean debug);
    String getSDKVersion();
    String getPluginVersion();
}
