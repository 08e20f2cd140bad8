/*
 * An Observable whose notify sets the changed flag first, because notifyObservers skips observers
 * otherwise.
 */
package a.c.help;

import java.util.Observable;

public class BaseObserver extends Observable {
    public void notify(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
