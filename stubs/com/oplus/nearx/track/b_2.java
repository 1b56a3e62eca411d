// Stand-in for the vendor tracking SDK: decides which crashes a module reports, and with what.
package com.oplus.nearx.track;

public interface b_2 {
    String getModuleVersion();

    boolean filter(Thread thread, Throwable e);

    KvProperties getKvProperties();
}
