// Stand-in for the vendor tracking SDK: one recorded crash (module, thread, stack).
package z7

class b_2(
    val moduleId: Long,
    val moduleVersion: String,
    val threadName: String,
    val exception: String,
    val time: Long,
    val kvProperties: Map<String, Any?>
)
