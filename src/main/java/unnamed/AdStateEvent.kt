package unnamed

/** 广告总开关变化（EventBus 事件） */
class AdStateEvent(val enabled: Boolean)
