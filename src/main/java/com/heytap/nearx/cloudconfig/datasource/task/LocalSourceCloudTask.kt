/*
 * Parses a packaged config from an input stream and checks its version against what DirConfig has
 * recorded. It then verifies an ECDSA signature over the payload and copies the payload to a temp
 * file. The result is a SourceDownRet, the input type that the file and database handle tasks
 * take. The stream layout is: a short magic number, a short format version, an int total length, a
 * short id length, the UTF-8 id, an int config version, a byte type, the signature, and then the
 * payload up to the end of the stream. Any parse failure, rejected version or bad signature yields
 * an invalid SourceDownRet.
 */
package com.heytap.nearx.cloudconfig.datasource.task

import com.heytap.baselib.utils.SecurityUtils
import com.heytap.nearx.cloudconfig.api.Callback
import com.heytap.nearx.cloudconfig.api.ICloudStepTask
import com.heytap.nearx.cloudconfig.bean.ConfigData
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.cloudconfig.datasource.DirConfig
import java.io.File
import java.io.IOException
import java.io.InputStream

class LocalSourceCloudTask(
    private val dirConfig: DirConfig,
    private val inputStream: InputStream,
    private val publicKey: String = "",
    private val newTrace: ((configId: String) -> ConfigTrace)
) : ICloudStepTask<InputStream, SourceDownRet> {


    /**
     * Stays empty until checkAndCopyStream has read the id.
     */
    private var configId = ""
    private val logic: RealExecutor<InputStream, SourceDownRet> by lazy {
        object : RealExecutor<InputStream, SourceDownRet>(this) {}
    }

    /**
     * @param inputStream 文件流
     * @return null-无效，否则返回拷贝后的配置信息
     */
    private fun checkAndCopyStream(inputStream: InputStream): ConfigTrace? {
        // Every exception is swallowed and leads to null, and the finally block always closes the
        // stream.
        try {
            inputStream.let {
                val source = it.toSource().toBuffer()
                source.readShort() //魔数
                source.readShort() //版本
                val totalLen = source.readInt()
                val idLen = source.readShort()
                val id = source.readByteArray(idLen.toLong()).toString(Charsets.UTF_8)
                val version = source.readInt()
                val type = source.readByte().toInt()
                // The signature length is what totalLen leaves after the id-length short, the id,
                // the version int and the type byte. For example, totalLen 80 and idLen 8 give
                // 80-2-8-4-1 = 65 bytes.
                val sHLen = source.readByteArray(totalLen - 2 - idLen - 4 - 1.toLong())
                // Everything after the signature is the payload.
                val data = source.readByteArray()
                source.close()
                configId = id

                //先判断版本号，本地assets版本小于等于DB版本直接忽略
                if (dirConfig.isAssetsHandled(id, version)) {
                    return null
                }

                val oldVersion = dirConfig.configVersion(id)
                val path = dirConfig.filePath(id, oldVersion, type)
                // If an equal or newer version is already on disk, a trace describing that
                // existing file is built through newTrace, but null is still returned.
                if (oldVersion >= version && File(path).exists()) {
                    newTrace(id).apply {
                        this.configType = type
                        this.configVersion = oldVersion
                        this.configPath = path
                    }
                    return null
                } else {
                    // When verification fails, control falls through to the final return null.
                    if (SecurityUtils.ECDSA.verify(data, sHLen, publicKey)) {
                        // The payload is written to a path with the temp_config ending, keyed by
                        // the new version.
                        val outputFile = dirConfig.filePath(id, version, endfix = "temp_config")
                        val sink = File(outputFile).toSink().toBuffer()
                        sink.write(data)
                        sink.flush()
                        sink.close()

                        // The assets are marked handled only after the write, so a later stream
                        // with the same or lower version is rejected by isAssetsHandled.
                        return newTrace(id).apply {
                            this.configType = type
                            this.configVersion = version
                            this.configPath = outputFile
                        }.also { trace ->
                            dirConfig.markAssetsHandled(
                                trace.configId,
                                version
                            )
                        }

                        //复制拷贝结束
                    }
                }
            }
        } catch (e: Exception) {
        } finally {
            inputStream.close()
        }

        return null
    }

    @Throws(IOException::class)
    override fun process(): SourceDownRet {
        val result = checkAndCopyStream(inputStream)
        return if (result == null) {
            // The invalid result has an empty temp path and a null updateConfig.
            SourceDownRet(false, "", null)
        } else SourceDownRet(
            isDataValid = true,
            tempConfigFile = result.configPath,
            updateConfig = ConfigData(result.configId, result.configType, result.configVersion))
    }

    override fun configId(): String {
        return configId
    }

    fun enqueue(callback: Callback<SourceDownRet>) = logic.enqueue(callback)

    @Throws(IOException::class)
    fun execute(): SourceDownRet = logic.execute()
}
