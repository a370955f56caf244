/*
 * Lists the platforms the manager can enable; each maps to one adapter singleton.
 */
package com.tormevex.app.client.third.analyze;

public enum AnalyzePlatform {
    TRACKING_IO,
    TALKING_DATA
}
