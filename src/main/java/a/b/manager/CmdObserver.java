/*
 * An Observable whose notify sets the changed flag before broadcasting, because notifyObservers
 * delivers nothing unless that flag is set.
 */
package a.b.manager;

import java.util.Observable;

public class CmdObserver extends Observable {

    public void notify(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
