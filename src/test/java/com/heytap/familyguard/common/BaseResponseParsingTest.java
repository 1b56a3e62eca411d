/*
 * Parses two JSON envelopes with Gson into BaseResponse<MemberBasicInfoResponse> and checks what
 * its getters report. The first has code 0, a msg, a traceId and a data object. The second has a
 * non-zero code, its text under message rather than msg, and no data. getMessage returns the text
 * in both cases, so either key fills it.
 */
package com.heytap.familyguard.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.familyguard.common.bean.network.BaseResponse;
import com.heytap.familyguard.common.member.bean.MemberBasicInfoResponse;

import java.lang.reflect.Type;

import org.junit.Test;

/** The server's answers arrive as code/msg/data envelopes; only code 0 is a success. */
public class BaseResponseParsingTest {

    /**
     * The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds data
     * as a MemberBasicInfoResponse rather than a map.
     */
    private final Type type = new TypeToken<BaseResponse<MemberBasicInfoResponse>>() {}.getType();

    @Test
    public void successCarriesTheMemberData() {
        String json = "{\"code\":0,\"msg\":\"ok\",\"traceId\":\"t1\",\"data\":"
                + "{\"userId\":\"u1\",\"subscribeContent\":5,\"usableContent\":4,\"isChild\":true}}";
        BaseResponse<MemberBasicInfoResponse> response = new Gson().fromJson(json, type);
        assertTrue(response.isSuccessful());
        assertEquals("ok", response.getMessage());
        assertEquals("t1", response.getTraceId());
        assertEquals("u1", response.getData().getUserId());
        assertEquals(5, response.getData().getSubscribeContent());
        assertTrue(response.getData().isChild());
    }

    @Test
    public void businessFailureKeepsItsCodeAndMessage() {
        String json = "{\"code\":2004002,\"message\":\"token invalid\"}";
        BaseResponse<MemberBasicInfoResponse> response = new Gson().fromJson(json, type);
        assertFalse(response.isSuccessful());
        assertEquals(2004002, response.getCode());
        assertEquals("token invalid", response.getMessage());
        // With no data key in the JSON the field stays null.
        assertNull(response.getData());
    }
}
