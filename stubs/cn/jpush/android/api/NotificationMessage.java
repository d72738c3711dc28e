// Stand-in for JPush's (cn.jpush.android) NotificationMessage: a notification the push service showed.
package cn.jpush.android.api;

public class NotificationMessage {
}
