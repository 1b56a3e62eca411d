package com.heytap.nearx.net

/** Sends the cloud-config library's requests through the app's network stack. */
interface ICloudHttpClient {
    fun sendRequest(request: IRequest): IResponse
}
