/*
 * Checks how XResultNoData reads code and msg from a JSON envelope: a missing code counts as 0, an
 * explicit code is kept, and a body that is not JSON gives -1 with a fixed failure message.
 */
package com.jaltarix.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XResultNoDataTest {

    @Test
    public void envelopeCodeAndMessage() {
        XResultNoData ok = new XResultNoData("{\"msg\":\"好\"}");
        assertEquals(0, ok.code);
        assertEquals("好", ok.msg);

        XResultNoData failed = new XResultNoData("{\"code\":3,\"msg\":\"错误\"}");
        assertEquals(3, failed.code);
        assertEquals("错误", failed.msg);

        XResultNoData broken = new XResultNoData("<html>");
        assertEquals(-1, broken.code);
        assertEquals("获取数据失败", broken.msg);
    }
}
