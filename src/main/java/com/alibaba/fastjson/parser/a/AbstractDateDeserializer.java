/*
 * Turns the lexer's current value into an intermediate object and hands it to the subclass. The
 * current token chooses the path. A long is taken as is, or as seconds under the "unixtime"
 * format. A string is parsed with the given format and its fallbacks, then optionally as ISO 8601,
 * and otherwise kept as text. An object must hold one long-valued field, optionally after a type
 * key that replaces clazz. When the parser's resolve status is 2, a "val" field is read; any other
 * token goes through parser.parse.
 */
package com.alibaba.fastjson.parser.a;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the raw value as a Long, Date, String or parsed object, then the subclass's four-argument
 * cast converts it to clazz.
 */
public abstract class AbstractDateDeserializer extends com.alibaba.fastjson.parser.deserializer.ContextObjectDeserializer implements com.alibaba.fastjson.parser.deserializer.ObjectDeserializer {
    @Override
    public <T> T deserialze(com.alibaba.fastjson.parser.DefaultJSONParser parser, Type clazz, Object fieldName) {
        // Passes no format, so a string value skips pattern parsing and is kept as text or read as
        // ISO 8601.
        return deserialze(parser, clazz, fieldName, null, 0);
    }

    @Override
    public <T> T deserialze(com.alibaba.fastjson.parser.DefaultJSONParser parser, Type clazz, Object fieldName, String format, int features) {
        final com.alibaba.fastjson.parser.JSONLexer lexer = parser.lexer;

        Object value = null;

        if (lexer.token() == 2) {
            long longVal = lexer.longValue();
            lexer.nextToken(16);
            // Under "unixtime" the number counts seconds, so 5 becomes 5000; otherwise it passes
            // through unchanged.
            value = "unixtime".equals(format) ? longVal * 1000 : longVal;
        } else if (lexer.token() == 4) {
            String strVal = lexer.stringVal();

            if (format != null) {
                SimpleDateFormat dateFormat = null;
                try {
                    // SimpleDateFormat throws IllegalArgumentException for an unquoted T, which is
                    // no pattern letter; the retry quotes every T, so yyyy-MM-ddTHH:mm becomes
                    // yyyy-MM-dd'T'HH:mm, and the first error is rethrown if that also fails.
                    dateFormat = new SimpleDateFormat(format, lexer.getLocale());
                } catch (IllegalArgumentException e) {
                    // 格式中的 T 按字面量处理
                    if (format.contains("T")) {
                        try {
                            dateFormat = new SimpleDateFormat(format.replaceAll("T", "'T'"), lexer.getLocale());
                        } catch (IllegalArgumentException ex) {
                            throw e;
                        }
                    }
                }
                // The zone is set only when JSON.defaultTimeZone is non-null, and the zone applied is lexer.getTimeZone().
                if (com.alibaba.fastjson.JSON.defaultTimeZone != null) {
                    dateFormat.setTimeZone(lexer.getTimeZone());
                }

                Date date = null;
                try {
                    // A failed parse leaves date null so that the fallbacks below are tried.
                    date = dateFormat.parse(strVal);
                } catch (ParseException ex) {
                    // ignore
                }
                // A second try with Locale.US when JSON.defaultLocale is Locale.CHINA, e.g. for English month
                // names.
                if (date == null && com.alibaba.fastjson.JSON.defaultLocale == Locale.CHINA) {
                    try {
                        dateFormat = new SimpleDateFormat(format, Locale.US);
                    } catch (IllegalArgumentException e) {
                        if (format.contains("T")) {
                            try {
                                dateFormat = new SimpleDateFormat(format.replaceAll("T", "'T'"), Locale.US);
                            } catch (IllegalArgumentException ex) {
                                throw e;
                            }
                        }
                    }
                    // Unlike the first attempt, this one applies lexer.getTimeZone()
                    // unconditionally.
                    dateFormat.setTimeZone(lexer.getTimeZone());
                    try {
                        date = dateFormat.parse(strVal);
                    } catch (ParseException ex) {
                        // ignore
                    }
                }
                if (date == null) {
                    // A pattern with milliseconds still accepts text without them; 19 is the
                    // length of yyyy-MM-ddTHH:mm:ss, parsed here with the JSON default locale and
                    // zone instead of the lexer's.
                    if (format.equals("yyyy-MM-dd'T'HH:mm:ss.SSS") && strVal.length() == 19) {
                        try {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", com.alibaba.fastjson.JSON.defaultLocale);
                            dateFormat.setTimeZone(com.alibaba.fastjson.JSON.defaultTimeZone);
                            value = dateFormat.parse(strVal);
                        } catch (ParseException e) {
                            // ignore
                        }
                    }
                } else {
                    value = date;
                }
            }

            // Also reached when a format was given but every parse failed. The string is then
            // kept, or parsed by JSONScanner when AllowISO8601DateFormat is on; if it rejects it, the string
            // is kept.
            if (value == null) {
                lexer.nextToken(16);

                if (lexer.isEnabled(Feature.AllowISO8601DateFormat)) {

                    // A separate JSONScanner over the text leaves the main lexer's position alone;
                    // text that is not ISO 8601 is passed on as the raw string.
                    com.alibaba.fastjson.parser.JSONScanner dateLexer = new com.alibaba.fastjson.parser.JSONScanner(strVal);
                    value = dateLexer.scanISO8601DateIfMatch() ? dateLexer.getCalendar().getTime() : strVal;
                    dateLexer.close();
                } else {
                    value = strVal;
                }
            }
        } else if (lexer.token() == 8) {
            // Token 8 is skipped and value stays null, so cast receives null.
            lexer.nextToken();
        } else if (lexer.token() == 12) {
            // Object form: the token after the opening one must be a string key.
            lexer.nextToken();
            if (lexer.token() != 4) {
                throw new JSONException("syntax error");
            }

            String key = lexer.stringVal();

            // A leading JSON.DEFAULT_TYPE_KEY key names a type that replaces clazz when it resolves. The next
            // value must then be a long; otherwise lexer.tokenName() is included in the error.
            if (com.alibaba.fastjson.JSON.DEFAULT_TYPE_KEY.equals(key)) {
                lexer.nextToken();

                parser.accept(17);

                String typeName = lexer.stringVal();

                // A null from checkAutoType keeps the caller's clazz.
                Class<?> type = parser.getConfig().checkAutoType(typeName, null, lexer.getFeatures());

                if (type != null) {
                    clazz = type;
                }

                // Consumes the type-name string and the token after it, leaving the lexer on the
                // next key.
                parser.accept(4);

                parser.accept(16);
            }

            // Any other key name is accepted unchecked, so a single field holding 1000 gives
            // 1000L.
            lexer.nextTokenWithColon(2);
            if (lexer.token() != 2) {
                throw new JSONException("syntax error : " + lexer.tokenName());
            }
            long longVal = lexer.longValue();
            value = longVal;
            lexer.nextToken();
            
            // The object must close right after the long; a second field fails here.
            parser.accept(13);
        } else if (parser.getResolveStatus() == 2) {
            // The status is reset first; the rest must then be a "val" key whose value is parsed
            // generically and passed to cast as it is.
            parser.setResolveStatus(0);
            parser.accept(16);
            if (lexer.token() != 4) {
                throw new JSONException("syntax error");
            }

            String fieldVal = lexer.stringVal();
            if (!"val".equals(fieldVal)) {
                throw new JSONException("syntax error");
            }
            lexer.nextToken();

            parser.accept(17);

            value = parser.parse();

            parser.accept(13);
        } else {
            // Every other token is left to the general parser, and its result reaches cast
            // unchanged.
            value = parser.parse();
        }

        return cast(parser, clazz, fieldName, value);
    }

    /**
     * Receives null, a Long, a Date, a String or whatever parser.parse returned, with clazz
     * possibly replaced by the type key.
     */
    protected abstract <T> T cast(com.alibaba.fastjson.parser.DefaultJSONParser parser, Type clazz, Object fieldName, Object value);
}
