package unnamed;

/**
 * 状态标志类，用于定义应用程序中使用的标志。
 */
public class StateFlags {

    // 表示禁用状态的常量
    public static final int DISABLED = 0;

    // 表示启用状态的常量
    public static final int ENABLED = 1;
}
