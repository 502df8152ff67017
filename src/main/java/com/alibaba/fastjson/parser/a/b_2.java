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
 * a converts it to clazz.
 */
public abstract class b_2 extends e implements s {
    @Override
    public <T> T a(com.alibaba.fastjson.parser.b_2 parser, Type clazz, Object fieldName) {
        return a(parser, clazz, fieldName, null, 0);
    }

    @Override
    public <T> T a(com.alibaba.fastjson.parser.b_2 parser, Type clazz, Object fieldName, String format, int features) {
        final com.alibaba.fastjson.parser.c lexer = parser.d;

        Object value = null;

        if (lexer.a() == 2) {
            long longVal = lexer.q();
            lexer.a(16);
            // "unixtime" means seconds: 1500 becomes 1500000 ms. Any other format keeps the number
            // as is.
            value = "unixtime".equals(format) ? longVal * 1000 : longVal;
        } else if (lexer.a() == 4) {
            String strVal = lexer.l();

            if (format != null) {
                SimpleDateFormat dateFormat = null;
                try {
                    // If the pattern is rejected and contains T, it is retried with every T
                    // quoted, as in yyyy-MM-dd'T'HH:mm:ss. If the retry also fails, the first
                    // exception is thrown.
                    dateFormat = new SimpleDateFormat(format, lexer.w());
                } catch (IllegalArgumentException e) {
                    // 格式中的 T 按字面量处理
                    if (format.contains("T")) {
                        try {
                            dateFormat = new SimpleDateFormat(format.replaceAll("T", "'T'"), lexer.w());
                        } catch (IllegalArgumentException ex) {
                            throw e;
                        }
                    }
                }
                // The zone is set only when a_2.a is non-null, and the zone applied is lexer.v().
                if (com.alibaba.fastjson.a_2.a != null) {
                    dateFormat.setTimeZone(lexer.v());
                }

                Date date = null;
                try {
                    // A parse failure leaves date null so the next attempt runs instead of
                    // throwing.
                    date = dateFormat.parse(strVal);
                } catch (ParseException ex) {
                    // ignore
                }
                // A second try with Locale.US when a_2.b is Locale.CHINA, e.g. for English month
                // names.
                if (date == null && com.alibaba.fastjson.a_2.b == Locale.CHINA) {
                    try {
                        dateFormat = new SimpleDateFormat(format, Locale.US);
                    } catch (IllegalArgumentException e) {
                        if (format.contains("T")) {
                            try {
                                dateFormat = new SimpleDateFormat(format.replaceAll("T", "'T'"), lexer.w());
                            } catch (IllegalArgumentException ex) {
                                throw e;
                            }
                        }
                    }
                    dateFormat.setTimeZone(lexer.v());
                    try {
                        date = dateFormat.parse(strVal);
                    } catch (ParseException ex) {
                        // ignore
                    }
                }
                if (date == null) {
                    // yyyy-MM-dd'T'HH:mm:ss is exactly 19 characters, so a value with no
                    // milliseconds is retried without .SSS.
                    if (format.equals("yyyy-MM-dd'T'HH:mm:ss.SSS") && strVal.length() == 19) {
                        try {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", com.alibaba.fastjson.a_2.b);
                            dateFormat.setTimeZone(com.alibaba.fastjson.a_2.a);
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
            // kept, or parsed by f when AllowISO8601DateFormat is on; if f rejects it, the string
            // is kept.
            if (value == null) {
                lexer.a(16);

                if (lexer.a(Feature.AllowISO8601DateFormat)) {

                    com.alibaba.fastjson.parser.f dateLexer = new com.alibaba.fastjson.parser.f(strVal);
                    value = dateLexer.N() ? dateLexer.F().getTime() : strVal;
                    dateLexer.close();
                } else {
                    value = strVal;
                }
            }
        } else if (lexer.a() == 8) {
            // The value stays null; only the lexer advances.
            lexer.d();
        } else if (lexer.a() == 12) {
            lexer.d();
            if (lexer.a() != 4) {
                throw new JSONException("syntax error");
            }

            String key = lexer.l();

            // A leading a_2.c key names a type that replaces clazz when it resolves. The next
            // value must then be a long; otherwise lexer.b() is included in the error.
            if (com.alibaba.fastjson.a_2.c.equals(key)) {
                lexer.d();

                parser.b(17);

                String typeName = lexer.l();

                Class<?> type = parser.e().a(typeName, null, lexer.y());

                if (type != null) {
                    clazz = type;
                }

                parser.b(4);

                parser.b(16);
            }

            lexer.c(2);
            if (lexer.a() != 2) {
                throw new JSONException("syntax error : " + lexer.b());
            }
            long longVal = lexer.q();
            value = longVal;
            lexer.d();
            
            parser.b(13);
        } else if (parser.f() == 2) {
            parser.a(0);
            parser.b(16);
            if (lexer.a() != 4) {
                throw new JSONException("syntax error");
            }

            String fieldVal = lexer.l();
            if (!"val".equals(fieldVal)) {
                throw new JSONException("syntax error");
            }
            lexer.d();

            parser.b(17);

            value = parser.o();

            parser.b(13);
        } else {
            value = parser.o();
        }

        // value may be null, e.g. after the token 8 branch; the subclass receives it as is.
        return a(parser, clazz, fieldName, value);
    }

    protected abstract <T> T a(com.alibaba.fastjson.parser.b_2 parser, Type clazz, Object fieldName, Object value);
}
