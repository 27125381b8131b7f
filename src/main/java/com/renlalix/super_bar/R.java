package com.renlalix.super_bar;

public final class R {
  public static final class styleable {
    /**
     * Attributes that can be used with a SuperBar.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #SuperBar_sb_barBackgroundColor com.renlalix.super_bar:sb_barBackgroundColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barColor com.renlalix.super_bar:sb_barColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barControlColor com.renlalix.super_bar:sb_barControlColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barControlRadius com.renlalix.super_bar:sb_barControlRadius}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barControlShadowColor com.renlalix.super_bar:sb_barControlShadowColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barControlShadowRadius com.renlalix.super_bar:sb_barControlShadowRadius}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barHeight com.renlalix.super_bar:sb_barHeight}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barInterval com.renlalix.super_bar:sb_barInterval}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barOverlayColor com.renlalix.super_bar:sb_barOverlayColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barOverlayValue com.renlalix.super_bar:sb_barOverlayValue}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barTouchEnabled com.renlalix.super_bar:sb_barTouchEnabled}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barValue com.renlalix.super_bar:sb_barValue}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barValueMax com.renlalix.super_bar:sb_barValueMax}</code></td><td></td></tr>
     * <tr><td><code>{@link #SuperBar_sb_barValueMin com.renlalix.super_bar:sb_barValueMin}</code></td><td></td></tr>
     * </table>
     * @see #SuperBar_sb_barBackgroundColor
     * @see #SuperBar_sb_barColor
     * @see #SuperBar_sb_barControlColor
     * @see #SuperBar_sb_barControlRadius
     * @see #SuperBar_sb_barControlShadowColor
     * @see #SuperBar_sb_barControlShadowRadius
     * @see #SuperBar_sb_barHeight
     * @see #SuperBar_sb_barInterval
     * @see #SuperBar_sb_barOverlayColor
     * @see #SuperBar_sb_barOverlayValue
     * @see #SuperBar_sb_barTouchEnabled
     * @see #SuperBar_sb_barValue
     * @see #SuperBar_sb_barValueMax
     * @see #SuperBar_sb_barValueMin
     */
    public static final int[] SuperBar = {
      0x7f0101f0, 0x7f0101f1, 0x7f0101f2, 0x7f0101f3, 
      0x7f0101f4, 0x7f0101f5, 0x7f0101f6, 0x7f0101f7, 
      0x7f0101f8, 0x7f0101f9, 0x7f0101fa, 0x7f0101fb, 
      0x7f0101fc, 0x7f0101fd
    };
    public static final int SuperBar_sb_barBackgroundColor = 5;
    public static final int SuperBar_sb_barColor = 6;
    public static final int SuperBar_sb_barControlColor = 12;
    public static final int SuperBar_sb_barControlRadius = 13;
    public static final int SuperBar_sb_barControlShadowColor = 11;
    public static final int SuperBar_sb_barControlShadowRadius = 10;
    public static final int SuperBar_sb_barHeight = 0;
    public static final int SuperBar_sb_barInterval = 4;
    public static final int SuperBar_sb_barOverlayColor = 9;
    public static final int SuperBar_sb_barOverlayValue = 8;
    public static final int SuperBar_sb_barTouchEnabled = 7;
    public static final int SuperBar_sb_barValue = 1;
    public static final int SuperBar_sb_barValueMax = 3;
    public static final int SuperBar_sb_barValueMin = 2;
  };
  public static final class attr {
    public static final int sb_barBackgroundColor=0x7f0101f5;
    public static final int sb_barColor=0x7f0101f6;
    public static final int sb_barControlColor=0x7f0101fc;
    public static final int sb_barControlRadius=0x7f0101fd;
    public static final int sb_barControlShadowColor=0x7f0101fb;
    public static final int sb_barControlShadowRadius=0x7f0101fa;
    public static final int sb_barHeight=0x7f0101f0;
    public static final int sb_barInterval=0x7f0101f4;
    public static final int sb_barOverlayColor=0x7f0101f9;
    public static final int sb_barOverlayValue=0x7f0101f8;
    public static final int sb_barTouchEnabled=0x7f0101f7;
    public static final int sb_barValue=0x7f0101f1;
    public static final int sb_barValueMax=0x7f0101f3;
    public static final int sb_barValueMin=0x7f0101f2;
  }
}
