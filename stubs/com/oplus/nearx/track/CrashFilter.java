// Stand-in for the vendor tracking SDK: decides which crashes a module reports, and with what.
package com.oplus.nearx.track;

public interface CrashFilter {
    String getModuleVersion();

    boolean filter(Thread thread, Throwable e);

    KvProperties getKvProperties();
}
