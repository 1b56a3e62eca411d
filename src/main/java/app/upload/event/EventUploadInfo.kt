/*
 * Read-only properties an upload event record exposes, with no behaviour of its own.
 */
package app.upload.event

/**
 * 上报事件Info接口
 *
 */
interface EventUploadInfo {
    val _id: Long
    val sequenceId: String
    val eventTime: Long
    val createNum: Long
    val uploadNum: Long
}
