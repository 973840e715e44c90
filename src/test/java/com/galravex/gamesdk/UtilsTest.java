/*
 * Checks Utils.judgmentDate's 24-hour validity window and UrlEncodeUtils' UTF-8 encode and decode
 * round trip.
 */
package com.galravex.gamesdk;

import static org.junit.Assert.*;

import com.galravex.gamesdk.utils.UrlEncodeUtils;
import com.galravex.gamesdk.utils.Utils;
import com.galravex.legendbox.util.DateFromatUtil;

import org.junit.Test;

public class UtilsTest {
    static boolean within(long from, long to) throws Exception {
        return Utils.judgmentDate(DateFromatUtil.INSTANCE.timestampToDate(from), DateFromatUtil.INSTANCE.timestampToDate(to));
    }

    @Test
    public void ordersStayValidForTwentyFourHours() throws Exception {
        // Equal times and exactly one day later pass, while one second past a day or one second
        // earlier fail, so the accepted range is [from, from + 24 h].
        long t = 1700000000000L, day = 86400000L;
        assertTrue(within(t, t) && within(t, t + day));
        assertFalse(within(t, t + day + 1000));
        assertFalse(within(t, t - 1000));
    }

    @Test
    public void urlEncodingRoundTripsUtf8() {
        // 游 becomes its three UTF-8 bytes, a space becomes + and & becomes %26.
        assertEquals("%E6%B8%B8+a%26b", UrlEncodeUtils.urlEncode("游 a&b"));
        assertEquals("游 a&b", UrlEncodeUtils.urlDecode("%E6%B8%B8+a%26b"));
    }
}
