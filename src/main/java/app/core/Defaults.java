package app.core;

/**
 * 默认值常量类。
 */
public abstract class Defaults {
    /** 空整数数组 */
    public static final int[] emptyIntArray = {};
}
