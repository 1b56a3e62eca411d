package service

import com.coloros.sharescreen.request.model.bean.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The share-screen server's one request form: the encrypted envelope (JSON), its signature and
 * time stamp, posted to the path of the call. The answer's data is the encoded result.
 */
interface INetRequestService {

    @FormUrlEncoded
    @POST
    fun sendRequest(
        @Url url: String,
        @Field("data") json: String,
        @Field("sign") sign: String,
        @Field("ts") ts: Int
    ): Observable<BaseResponse<String>>
}
