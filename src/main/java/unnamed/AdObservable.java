/*
 * Calls setChanged before each notifyObservers, because java.util.Observable skips notifying
 * unless the changed flag is set. This way each call reaches the observers.
 */
package unnamed;

import java.util.Observable;

/** 缓存链的事件源：每次通知都送达所有观察者 */
public class AdObservable extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
