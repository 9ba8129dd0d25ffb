package com.ixlevio.core.events;

import com.ixlevio.core.event.BaseEvent;

/**
 * A sticky action request naming the action as message and object, e.g. "DO_UPDATE" once an
 * update has been downloaded and the app can restart.
 */
public class ActionEvent extends BaseEvent {

    public ActionEvent(String action) {
        super(action, action);
    }
}
