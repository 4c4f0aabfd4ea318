/*
 * addComplaint starts the request; the inherited Listener methods, ending with onComplete, take
 * its outcome.
 */
package com.lanbefen.addComplaint;

import com.lanbefen.model.ServiceCaller;

/**
 * Sends the complaint and, as the ServiceCaller listener, receives the reply.
 */
public interface AddComplaintPresenter extends ServiceCaller.Listener {

    void addComplaint();
}
