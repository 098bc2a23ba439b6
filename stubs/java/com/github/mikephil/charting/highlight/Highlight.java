// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.highlight;

// A selected entry; the stand-in selects nothing.
public class Highlight {
}
