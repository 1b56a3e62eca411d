/*
 * Three microphone states, each given an integer code from 0 to 2 that the constructor takes but
 * does not keep as a property.
 */
package com.coloros.sharescreen.floatwindow.panel

enum class MicState(value: Int) {
    DISABLE(0),
    CLOSE(1),
    OPEN(2),
}
