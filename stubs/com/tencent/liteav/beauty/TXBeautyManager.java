/*
 * Stand-in for Tencent LiteAV's TXBeautyManager (native SDK, can't run on the JVM): keeps the
 * beauty style and levels the app sets, with getters a test can read.
 */
package com.tencent.liteav.beauty;

/**
 * Only stores the style and levels it is given and reads them back; nothing here changes any
 * camera image, unlike the TXBeautyManager class it stands in for.
 */
public class TXBeautyManager {
    public static final int TXBeautyStyleSmooth = 0;
    public static final int TXBeautyStyleNature = 1;
    public static final int TXBeautyStylePitu = 2;

    private int beautyStyle;
    private float beautyLevel, whitenessLevel, ruddyLevel, eyeScaleLevel, faceVLevel,
            eyeLightenLevel, toothWhitenLevel, wrinkleRemoveLevel;

    public void setBeautyStyle(int style) { beautyStyle = style; }
    public void setBeautyLevel(float level) { beautyLevel = level; }
    public void setWhitenessLevel(float level) { whitenessLevel = level; }
    public void setRuddyLevel(float level) { ruddyLevel = level; }
    public void setEyeScaleLevel(float level) { eyeScaleLevel = level; }
    public void setFaceVLevel(float level) { faceVLevel = level; }
    public void setEyeLightenLevel(float level) { eyeLightenLevel = level; }
    public void setToothWhitenLevel(float level) { toothWhitenLevel = level; }
    public void setWrinkleRemoveLevel(float level) { wrinkleRemoveLevel = level; }

    public int getBeautyStyle() { return beautyStyle; }
    public float getBeautyLevel() { return beautyLevel; }
    public float getWhitenessLevel() { return whitenessLevel; }
    public float getRuddyLevel() { return ruddyLevel; }
    public float getEyeScaleLevel() { return eyeScaleLevel; }
    public float getFaceVLevel() { return faceVLevel; }
    public float getEyeLightenLevel() { return eyeLightenLevel; }
    public float getToothWhitenLevel() { return toothWhitenLevel; }
    public float getWrinkleRemoveLevel() { return wrinkleRemoveLevel; }
}
