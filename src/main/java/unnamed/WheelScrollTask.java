/*
 * Timer task that moves a WheelView toward a target offset by a tenth of the remaining distance on
 * each tick. Each run adds the step to totalScrollY and sends message 1000 to the view's handler.
 * Once it is within one pixel, or past the first or last item when looping is off, it cancels the
 * scroll and sends message 3000.
 */
package unnamed;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * 滚轮平滑滚动任务
 */
public final class WheelScrollTask extends TimerTask {
    private final WheelView wheelView;
    private int scrollDistance;
    /**
     * MAX_VALUE marks "not started yet"; the first run copies scrollDistance in.
     */
    private int remainingDistance = Integer.MAX_VALUE;
    private int stepSize = 0;

    public WheelScrollTask(WheelView wheelView, int distance) {
        this.wheelView = wheelView;
        this.scrollDistance = distance;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = scrollDistance;
        }
        // 每次滚动剩余距离的十分之一，至少 1 像素
        stepSize = (int) (remainingDistance * 0.1f);

        // Example: 25 gives a step of 2, 7 truncates to 0 and becomes 1, and -7 becomes -1.
        if (stepSize == 0) {
            if (remainingDistance < 0) {
                stepSize = -1;
            } else {
                stepSize = 1;
            }
        }

        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelScroll();
            wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + stepSize);

            // 超出首尾项范围时回退本次偏移并结束滚动
            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                float top = (-wheelView.getInitPosition()) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    // Undoes the step so the offset stays in range; with initPosition 2, five
                    // items and a height of 40, the range is -80 to 80.
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - stepSize);
                    wheelView.cancelScroll();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.getHandler().sendEmptyMessage(1000);
            remainingDistance -= stepSize;
        }
    }
}
