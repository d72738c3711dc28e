// Stand-in for XPopup's (com.lxj.xpopup) PopupInfo: the options a popup is shown with, set by the popup builder.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    public PopupAnimation popupAnimation;
    public int offsetX;
    public boolean hasStatusBar = true;
    public boolean hasNavigationBar = true;
    public boolean autoOpenSoftInput;
}
