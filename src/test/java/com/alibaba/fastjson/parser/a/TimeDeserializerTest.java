/*
 * Checks TimeDeserializer.instance, registered for java.sql.Time on a fresh ParserConfig, through
 * a Bean whose int n follows the Time field. millis() also asserts that n is 7, so each accepted
 * form proves that the parser resumes after the value. The failure cases look for the expected
 * exception either as the thrown one or somewhere in its cause chain.
 */
package com.alibaba.fastjson.parser.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.ParserConfig;

import java.sql.Time;
import java.text.SimpleDateFormat;

import org.junit.Test;

/** {@link TimeDeserializer} registered for java.sql.Time and called by fastjson for a bean's Time field. */
public class TimeDeserializerTest {

    public static class Bean {
        public Time t;
        public int n;
    }

    private static Bean parse(String json) {
        ParserConfig config = new ParserConfig();
        config.putDeserializer(Time.class, TimeDeserializer.instance);
        return JSON.parseObject(json, Bean.class, config);
    }

    private static long millis(String json) {
        Bean bean = parse(json);
        assertEquals("the field after the Time is still read", 7, bean.n);
        return bean.t.getTime();
    }

    @Test
    public void parsesANumber() {
        assertEquals(1000L, millis("{\"t\":1000,\"n\":7}"));
        // The fraction is dropped: 1000.7 gives 1000 ms.
        assertEquals(1000L, millis("{\"t\":1000.7,\"n\":7}"));
    }

    @Test
    public void parsesAString() throws Exception {
        assertEquals(1000L, millis("{\"t\":\"1000\",\"n\":7}"));
        // A clock-time string is expected to equal Time.valueOf of the same text.
        assertEquals(Time.valueOf("12:34:56").getTime(), millis("{\"t\":\"12:34:56\",\"n\":7}"));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        iso.setTimeZone(JSON.defaultTimeZone);
        // An ISO date-time is read in JSON.defaultTimeZone.
        assertEquals(iso.parse("2020-01-02T03:04:05").getTime(), millis("{\"t\":\"2020-01-02T03:04:05\",\"n\":7}"));
    }

    @Test
    public void parsesTheTypedObjectForm() {
        assertEquals(1000L, millis("{\"t\":{\"@type\":\"java.sql.Time\",\"val\":1000},\"n\":7}"));
    }

    @Test
    public void emptyStringAndNullGiveNull() {
        // Both an empty string and null leave the field null.
        assertNull(parse("{\"t\":\"\",\"n\":7}").t);
        assertNull(parse("{\"t\":null,\"n\":7}").t);
    }

    @Test
    public void typedObjectFormOutOfOrderIsASyntaxError() {
        // The typed form must hold exactly one string key "val" with a number before the closing
        // brace. Any other key, a numeric key, a string value or an extra key each give "syntax
        // error".
        assertFails("{\"t\":{\"@type\":\"java.sql.Time\",\"x\":\"y\"}}", JSONException.class, "syntax error");
        assertFails("{\"t\":{\"@type\":\"java.sql.Time\",3:1000}}", JSONException.class, "syntax error");
        assertFails("{\"t\":{\"@type\":\"java.sql.Time\",\"val\":\"1000\"}}", JSONException.class, "syntax error");
        assertFails("{\"t\":{\"@type\":\"java.sql.Time\",\"val\":1000,\"z\":1}}", JSONException.class, "syntax error");
    }

    @Test
    public void otherValuesFail() {
        assertFails("{\"t\":true}", JSONException.class, "parse error");
        // For "-5" and for digits beyond the long range, only the exception type is checked.
        assertFails("{\"t\":\"-5\"}", IllegalArgumentException.class, null);
        assertFails("{\"t\":\"99999999999999999999\"}", NumberFormatException.class, null);
    }

    /** fastjson may wrap what the deserializer throws: the wanted type is the exception or a cause. */
    private static void assertFails(String json, Class<? extends Throwable> type, String message) {
        try {
            parse(json);
            fail("no exception for " + json);
        } catch (RuntimeException e) {
            Throwable t = e;
            while (t != null && !type.isInstance(t)) t = t.getCause();
            assertTrue(json + " threw " + e, t != null);
            if (message != null) assertEquals(message, t.getMessage());
        }
    }
}
