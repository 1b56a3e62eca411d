// Stand-in for the vendor tracking SDK: extra key/value properties a module attaches to its crash
// reports.
package o8;

import java.util.Map;

public interface c_2 {
    Map<String, Object> toMap();
}
