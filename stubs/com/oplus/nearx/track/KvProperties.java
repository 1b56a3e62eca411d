// Stand-in for the vendor tracking SDK: extra key/value properties a module attaches to its crash
// reports.
package com.oplus.nearx.track;

import java.util.Map;

public interface KvProperties {
    Map<String, Object> toMap();
}
