// Stand-in for the RTC engine's video sink: a view or consumer the engine shows video on.
package com.oplus.ortc;

public interface VideoSink {
}
