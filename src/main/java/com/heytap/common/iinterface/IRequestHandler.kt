package com.heytap.common.iinterface

import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import androidx.annotation.Keep
import java.io.IOException

/**
 * May throw IOException, and may also return null instead of a response.
 */
@Keep
interface IRequestHandler {

    /**
     * 处理请求
     * @param request [IRequest] instance.
     * @return [IResponse] instance.
     */
    @Throws(IOException::class)
    fun doRequest(request: IRequest): IResponse?
}
