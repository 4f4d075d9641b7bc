// Stand-in for Amazon Publisher Services (com.amazon.device.ads), which no registry serves: only the members the app calls; no bid ever comes back.
package com.amazon.device.ads;

/** An APS bid (never returned here). */
public class DTBAdResponse {
}
