/*
 * Receives generated events, records each one through its dispatcher, then hands it back with an
 * EventReportTask that wraps this callback.
 */
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONObject;

class EventCallback implements EventSource.EventListener {
    final EventDispatcher this$0;
    final Task casId;

    EventCallback(EventDispatcher eventDispatcher, Task task) {
        this.this$0 = eventDispatcher;
        this.casId = task;
    }

    @Override
    public void onEventGenerated(JSONObject jSONObject) {
        EventDispatcher.access$76300(this.this$0).record(jSONObject);
        // The report task reaches both the dispatcher and casId through this callback.
        EventDispatcher.access$80900(this.this$0, jSONObject, new EventReportTask(this));
    }
}
