package unnamed;

public interface ReleasableTouchListener {

    /**
     * 点击事件
     *
     * @param event 点击类型
     * @param absX  绝对位置x
     * @param absY  绝对位置y
     */
    void onTouch(int event, float absX, float absY);

    void onRelease();

}
