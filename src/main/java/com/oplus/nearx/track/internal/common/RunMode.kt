package com.oplus.nearx.track.internal.common

/** How the tracking SDK was set up: TEST talks to the test environment. */
enum class RunMode {
    RELEASE,
    TEST
}
