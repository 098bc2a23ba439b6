// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.utils;

// Only passed to ValueFormatter; the stand-in never calls it.
public class ViewPortHandler {
}
