/*
 * Builds a java.sql.Time either from an inline key and long read token by token, or from a value
 * returned by parser.parse. Numbers and all-digit strings count as epoch milliseconds. Strings
 * that JSONScanner accepts use its calendar, and any other string goes to Time.valueOf.
 */
package com.alibaba.fastjson.parser.a;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Time;

/**
 * Deserializer for java.sql.Time; getFastMatchToken returns 2.
 */
public class TimeDeserializer
    implements com.alibaba.fastjson.parser.deserializer.ObjectDeserializer {

    /**
     * Holds no state, so this one instance can serve every parse.
     */
    public final static TimeDeserializer instance = new TimeDeserializer();

    @Override
    public <T> T deserialze(com.alibaba.fastjson.parser.DefaultJSONParser parser, Type clazz, Object fieldName) {
        final com.alibaba.fastjson.parser.JSONLexer lexer = parser.lexer;


        // A string key whose name is not checked, then a long after the colon, then token 13; a
        // key holding 1000 gives Time(1000).
        if (lexer.token() == 16) {
            lexer.nextToken(4);
            if (lexer.token() != 4) {
                throw new JSONException("syntax error");
            }

            lexer.nextTokenWithColon(2);

            if (lexer.token() != 2) {
                throw new JSONException("syntax error");
            }
            long time = lexer.longValue();
            lexer.nextToken(13);

            if (lexer.token() != 13) {
                throw new JSONException("syntax error");
            }

            // Moves past the closing token before returning, so the caller continues at what
            // follows.
            lexer.nextToken(16);
            return (T) new Time(time);
        }

        Object val = parser.parse();

        if (val == null) {
            return null;
        }

        if (val instanceof java.sql.Time) {
            return (T) val;
        }

        // Tested before Number, which BigDecimal also is, so it goes through TypeUtils.longValue
        // rather than Number.longValue.
        if (val instanceof BigDecimal) {
            return (T) new Time(com.alibaba.fastjson.util.TypeUtils.longValue((BigDecimal) val));
        }

        if (val instanceof Number) {
            // Other numbers count as epoch milliseconds; longValue drops a Double's fraction, so
            // 1.9 gives 1.
            return (T) new Time(((Number) val).longValue());
        }

        if (val instanceof String) {
            String strVal = (String) val;
            // An empty string yields null rather than an exception.
            if (strVal.length() == 0) return null;

            com.alibaba.fastjson.parser.JSONScanner scanner = new com.alibaba.fastjson.parser.JSONScanner(strVal);
            long longVal;
            // If JSONScanner accepts the string, its calendar's milliseconds are used. An all-digit string
            // is epoch milliseconds, so "1000" is one second. Anything else goes to Time.valueOf,
            // which takes hh:mm:ss and throws IllegalArgumentException otherwise.
            if (scanner.scanISO8601DateIfMatch()) {
                longVal = scanner.getCalendar().getTimeInMillis();
            } else {
                boolean isNum = true;
                // No sign is accepted, so "-5" is not numeric and goes to Time.valueOf; a digit
                // string beyond the long range makes parseLong throw NumberFormatException.
                for (int i = 0; i < strVal.length(); ++i) {
                    char ch = strVal.charAt(i);
                    if (ch < '0' || ch > '9') {
                        isNum = false;
                        break;
                    }
                }

                if (!isNum) {
                    scanner.close();
                    return (T) java.sql.Time.valueOf(strVal);
                }

                longVal = Long.parseLong(strVal);
            }

            scanner.close();
            return (T) new java.sql.Time(longVal);
        }

        // Any other parsed type, such as a Boolean, is rejected.
        throw new JSONException("parse error");
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }


}
