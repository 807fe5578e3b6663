package cj.mobile.adky.event;

/**
 * Filled in by the ad view on show and click; onAdShow and onAdClick accept null for it.
 */
public final class AdActionInfo {
    // === 基础点击信息 ===
    public int clickType;        // 点击类型标识
    public int clickArea;        // 点击区域标识

    // === 关闭按钮样式属性 ===
    public int closeButtonStyle;   // 关闭按钮样式
    public int closeButtonType;    // 关闭按钮类型

    // === 状态标识 ===
    public boolean closeButtonIconShown;  // 关闭按钮图标是否显示
    /**
     * Defaults to 0 when the ad view does not set it.
     */
    public int playerRenderType = 0;      // 播放器渲染类型

    public int templateId;       // 模板ID
}
