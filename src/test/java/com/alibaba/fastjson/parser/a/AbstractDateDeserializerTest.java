/*
 * Checks what AbstractDateDeserializer passes to its four-argument cast for each JSON date form.
 * SeenDeserializer is registered for the Seen type, so each parsed "at" field holds a Seen that
 * records the raw value and the Type chosen before any conversion. Each parse gets a fresh
 * ParserConfig from config(), and seen() reads the field back by reflection. A test that changes
 * JSON.defaultLocale has it restored after it runs.
 */
package com.alibaba.fastjson.parser.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/** {@link AbstractDateDeserializer} through a small subclass whose cast records what it is handed. */
public class AbstractDateDeserializerTest {

    /** What the four-argument cast received. */
    public static class Seen {
        final Object value;
        final Type clazz;

        Seen(Object value, Type clazz) {
            this.value = value;
            this.clazz = clazz;
        }
    }

    /**
     * Returning a Seen rather than a date lets the tests assert the exact value (Long, Date,
     * String or null) and type that the base class picked.
     */
    static class SeenDeserializer extends AbstractDateDeserializer {
        @Override
        @SuppressWarnings("unchecked")
        protected <T> T cast(DefaultJSONParser parser, Type clazz, Object fieldName, Object value) {
            return (T) new Seen(value, clazz);
        }

        @Override
        public int getFastMatchToken() {
            return JSONToken.LITERAL_INT;
        }
    }

    /**
     * The int n after "at" shows that the parser still reads the next field once the date value is
     * consumed.
     */
    public static class Plain { public Seen at; public int n; }
    public static class Day { @JSONField(format = "yyyy-MM-dd") public Seen at; public int n; }
    /**
     * Only this format scales numbers: the test expects 1500 to become 1500000.
     */
    public static class Unix { @JSONField(format = "unixtime") public Seen at; }
    public static class Millis { @JSONField(format = "yyyy-MM-dd'T'HH:mm:ss.SSS") public Seen at; }
    public static class BareT { @JSONField(format = "dd MMM yyyyTHH:mm") public Seen at; }

    /**
     * Captured when each test instance is built, so restoreLocale puts back the value that held
     * before the test changed the static field.
     */
    private final Locale locale = JSON.defaultLocale;

    @After
    public void restoreLocale() {
        JSON.defaultLocale = locale;
    }

    /**
     * A new config per call keeps the registration out of the global ParserConfig and out of other
     * tests.
     */
    private static ParserConfig config() {
        ParserConfig config = new ParserConfig();
        config.putDeserializer(Seen.class, new SeenDeserializer());
        return config;
    }

    private static Seen seen(String json, Class<?> bean, Feature... features) {
        Object parsed = JSON.parseObject(json, bean, config(), features);
        try {
            // Every bean names its field "at", so one reflective read serves them all; a
            // reflection failure is rethrown as an AssertionError.
            return (Seen) bean.getField("at").get(parsed);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Date date(String pattern, String text) throws Exception {
        // Uses Locale.US and the parser's default zone so the expected Date is built from the same
        // text under the same rules.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(JSON.defaultTimeZone);
        return format.parse(text);
    }

    @Test
    public void handsALongADateOrTheStringToCast() throws Exception {
        Plain plain = JSON.parseObject("{\"at\":1500,\"n\":7}", Plain.class, config());
        // A bare number arrives as a Long, and clazz is the field's declared type.
        assertEquals(1500L, plain.at.value);
        assertEquals(Seen.class, plain.at.clazz);
        assertEquals(7, plain.n);
        Day day = JSON.parseObject("{\"at\":\"2020-01-02\",\"n\":7}", Day.class, config());
        assertEquals(date("yyyy-MM-dd", "2020-01-02"), day.at.value);
        assertEquals(7, day.n);
        assertEquals("abc", seen("{\"at\":\"abc\"}", Plain.class).value);
        // Null still reaches cast, with a null value.
        assertNull(seen("{\"at\":null}", Plain.class).value);
    }

    @Test
    public void unixtimeMeansSeconds() {
        assertEquals(1500000L, seen("{\"at\":1500}", Unix.class).value);
        // Under a non-unixtime format the same number is handed over unscaled.
        assertEquals(1500L, seen("{\"at\":1500}", Day.class).value);
    }

    @Test
    public void stringsThatNoFormatParses() throws Exception {
        String iso = "{\"at\":\"2020-01-02T03:04:05\"}";
        // Without AllowISO8601DateFormat and with no format, ISO text is passed on as the plain
        // string.
        assertEquals("2020-01-02T03:04:05", seen(iso, Plain.class).value);
        assertEquals(date("yyyy-MM-dd'T'HH:mm:ss", "2020-01-02T03:04:05"), seen(iso, Plain.class, Feature.AllowISO8601DateFormat).value);
        // "abc" matches neither the field format nor ISO, so the string itself reaches cast.
        assertEquals("abc", seen("{\"at\":\"abc\"}", Day.class, Feature.AllowISO8601DateFormat).value);
        // no milliseconds: retried without .SSS
        assertEquals(date("yyyy-MM-dd'T'HH:mm:ss", "2020-01-02T03:04:05"), seen(iso, Millis.class).value);
    }

    @Test
    public void aBareTInTheFormatIsQuoted() throws Exception {
        String json = "{\"at\":\"02 Jan 2020T03:04\"}";
        // The expected pattern quotes T, which the field's format leaves bare.
        Date expected = date("dd MMM yyyy'T'HH:mm", "02 Jan 2020T03:04");
        JSON.defaultLocale = Locale.US;
        assertEquals(expected, seen(json, BareT.class).value);
        // under Locale.CHINA the English month is read on the second try, with Locale.US
        JSON.defaultLocale = Locale.CHINA;
        assertEquals(expected, seen(json, BareT.class).value);
    }

    @Test
    public void objectForms() {
        // The {"val":n} form gives the number as a Long under the field type; adding "@type"
        // switches clazz to Date.
        Seen val = seen("{\"at\":{\"val\":1500}}", Plain.class);
        assertEquals(1500L, val.value);
        assertEquals(Seen.class, val.clazz);
        Seen typed = seen("{\"at\":{\"@type\":\"java.util.Date\",\"val\":1500}}", Plain.class);
        assertEquals(1500L, typed.value);
        assertEquals(Date.class, typed.clazz);
        // an "@type" handled by the parser before cast is called (type name redirect)
        ParserConfig config = new ParserConfig();
        config.putDeserializer(Date.class, new SeenDeserializer());
        Seen redirected = (Seen) JSON.parse("{\"@type\":\"java.util.Date\",\"val\":1500}", config);
        // On this path the value is an Integer, not a Long as in the field form.
        assertEquals(Integer.valueOf(1500), redirected.value);
        assertEquals(Date.class, redirected.clazz);
    }

    @Test
    public void malformedObjectFormsFail() {
        // A non-string key fails with "syntax error", and a string under "val" fails with "syntax
        // error : string".
        assertSyntaxError("{\"at\":{3:1}}", "syntax error");
        assertSyntaxError("{\"at\":{\"val\":\"x\"}}", "syntax error : string");
        ParserConfig config = new ParserConfig();
        config.putDeserializer(Date.class, new SeenDeserializer());
        try {
            // After "@type", a key other than "val" is rejected.
            JSON.parse("{\"@type\":\"java.util.Date\",\"x\":1500}", config);
            fail("no exception");
        } catch (RuntimeException e) {
            assertEquals("syntax error", e.getMessage());
        }
    }

    private static void assertSyntaxError(String json, String message) {
        try {
            seen(json, Plain.class);
            fail("no exception for " + json);
        } catch (RuntimeException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
