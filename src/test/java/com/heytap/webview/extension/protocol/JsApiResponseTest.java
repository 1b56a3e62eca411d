/*
 * Checks the JSON that JsApiResponseBuilder and the fixed JsApiResponse values produce: code and
 * msg sit at the top level and results are nested under data.
 */
package com.heytap.webview.extension.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsApiResponseTest {

    @Test
    public void builderPutsResultsUnderData() throws Exception {
        // build's declared type is not JSONObject, hence the cast.
        JSONObject json = (JSONObject) JsApiResponseBuilder.newBuilder()
                .setCode(0)
                .setMessage("success!")
                .addResult("token", "abc")
                .addResult("count", 2)
                .build();

        assertEquals(0, json.getInt("code"));
        assertEquals("success!", json.getString("msg"));
        JSONObject data = json.getJSONObject("data");
        assertEquals("abc", data.getString("token"));
        assertEquals(2, data.getInt("count"));
        // addResult does not write at the top level: token appears only inside data.
        assertFalse(json.has("token"));
    }

    @Test
    public void builderWithoutResultsKeepsEmptyData() throws Exception {
        JSONObject json = (JSONObject) JsApiResponseBuilder.newBuilder().setCode(3).build();

        // data is present as an empty object even with no results, while msg is left out when no
        // message was set.
        assertEquals(0, json.getJSONObject("data").length());
        assertFalse(json.has("msg"));
    }

    @Test
    public void fixedResponsesCarryTheirCodeAndMessage() throws Exception {
        JSONObject denied = new JSONObject(JsApiResponse.PERMISSION_DENIED.toString());

        assertEquals(3, denied.getInt("code"));
        assertEquals("permission denied!", denied.getString("msg"));
        // toJSONObject returns a new object on each call, so two calls never give the same
        // instance.
        assertTrue(JsApiResponse.SUCCESS.toJSONObject() != JsApiResponse.SUCCESS.toJSONObject());
        assertEquals(2, JsApiResponse.ILLEGAL_ARGUMENT.code());
    }
}
