// Stand-in for the framework's OAQueryFilter: only what this program calls.
package com.cyvavan.filter;

import com.cyvavan.object.OAFinder;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectDelegate;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Evaluates a where-clause over property names and dotted paths in memory:
 * AND, OR, NOT, parentheses, =, !=, <>, <, >, <=, >=, LIKE (% and _), IS [NOT] NULL, "= null", "!= null";
 * values are '?' parameters, quoted strings, numbers, true/false or null. A path through a list
 * matches when any of the values reached matches.
 */
public class OAQueryFilter<T> implements OAFilter<T> {
    private final String where;
    private final Object[] args;
    private List<String> tokens;
    private int pos;
    private int argPos;

    public OAQueryFilter(Class<T> c, String where, Object... args) {
        this.where = where;
        this.args = args == null ? new Object[0] : args;
    }

    @Override
    public synchronized boolean isUsed(T obj) {
        if (where == null || where.trim().isEmpty()) return true;
        if (tokens == null) tokens = tokenize(where);
        pos = 0;
        argPos = 0;
        boolean b = orExpr(obj);
        if (pos < tokens.size()) throw new IllegalArgumentException("cannot read where-clause at '" + tokens.get(pos) + "': " + where);
        return b;
    }

    private static List<String> tokenize(String s) {
        List<String> list = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char ch = s.charAt(i);
            if (Character.isWhitespace(ch)) { i++; continue; }
            if (ch == '\'') {
                int j = i + 1;
                StringBuilder sb = new StringBuilder("'");
                while (j < s.length()) {
                    if (s.charAt(j) == '\'') {
                        if (j + 1 < s.length() && s.charAt(j + 1) == '\'') { sb.append('\''); j += 2; continue; }
                        break;
                    }
                    sb.append(s.charAt(j++));
                }
                list.add(sb.toString());
                i = j + 1;
            } else if ("()?".indexOf(ch) >= 0) {
                list.add(String.valueOf(ch));
                i++;
            } else if ("=<>!".indexOf(ch) >= 0) {
                int j = i + 1;
                if (j < s.length() && "=>".indexOf(s.charAt(j)) >= 0) j++;
                list.add(s.substring(i, j));
                i = j;
            } else {
                int j = i;
                while (j < s.length() && !Character.isWhitespace(s.charAt(j)) && "()?=<>!'".indexOf(s.charAt(j)) < 0) j++;
                list.add(s.substring(i, j));
                i = j;
            }
        }
        return list;
    }

    private String peek() { return pos < tokens.size() ? tokens.get(pos) : null; }
    private boolean accept(String word) {
        if (word.equalsIgnoreCase(peek())) { pos++; return true; }
        return false;
    }

    private boolean orExpr(Object obj) {
        boolean b = andExpr(obj);
        while (accept("OR")) b = andExpr(obj) | b;
        return b;
    }

    private boolean andExpr(Object obj) {
        boolean b = factor(obj);
        while (accept("AND")) b = factor(obj) & b;
        return b;
    }

    private boolean factor(Object obj) {
        if (accept("NOT")) return !factor(obj);
        if (accept("(")) {
            boolean b = orExpr(obj);
            if (!accept(")")) throw new IllegalArgumentException("missing ')' in " + where);
            return b;
        }
        String path = tokens.get(pos++);
        List<Object> values = new ArrayList<>();
        OAFinder.collect(obj, path, values);
        if (accept("IS")) {
            boolean not = accept("NOT");
            accept("NULL");
            return values.isEmpty() != not;
        }
        boolean not = accept("NOT");
        String op = tokens.get(pos++).toUpperCase();
        Object arg = value();
        boolean b;
        if (arg == null) {
            b = op.equals("=") || op.equals("LIKE") ? values.isEmpty() : !values.isEmpty();
        } else {
            b = false;
            for (Object v : values) {
                if (test(v, op, arg)) { b = true; break; }
            }
        }
        return b != not;
    }

    private Object value() {
        String t = tokens.get(pos++);
        if (t.equals("?")) return args[argPos++];
        if (t.startsWith("'")) return t.substring(1);
        if (t.equalsIgnoreCase("null")) return null;
        if (t.equalsIgnoreCase("true")) return Boolean.TRUE;
        if (t.equalsIgnoreCase("false")) return Boolean.FALSE;
        try {
            return t.indexOf('.') >= 0 ? (Object) Double.parseDouble(t) : (Object) Long.parseLong(t);
        } catch (NumberFormatException e) {
            return t;
        }
    }

    private static boolean test(Object v, String op, Object arg) {
        if (op.equals("LIKE")) return like(String.valueOf(v), String.valueOf(arg));
        int c;
        if (v instanceof OAObject || arg instanceof OAObject) {
            boolean eq = v == arg || (v != null && arg != null && v.getClass() == arg.getClass()
                    && Objects.equals(OAObjectDelegate.getId((OAObject) v), OAObjectDelegate.getId((OAObject) arg)));
            if (op.equals("=")) return eq;
            if (op.equals("!=") || op.equals("<>")) return !eq;
            return false;
        }
        if (v instanceof Number && arg instanceof Number) c = Double.compare(((Number) v).doubleValue(), ((Number) arg).doubleValue());
        else if (v instanceof OADateTime) c = ((OADateTime) v).compareTo(arg);
        else if (v instanceof Boolean || arg instanceof Boolean) c = String.valueOf(v).equalsIgnoreCase(String.valueOf(arg)) ? 0 : 1;
        else if (v instanceof Comparable && v.getClass().isInstance(arg)) c = ((Comparable) v).compareTo(arg);
        else c = String.valueOf(v).compareTo(String.valueOf(arg));
        switch (op) {
        case "=": return c == 0;
        case "!=": case "<>": return c != 0;
        case "<": return c < 0;
        case ">": return c > 0;
        case "<=": return c <= 0;
        case ">=": return c >= 0;
        default: throw new IllegalArgumentException("unknown operator " + op);
        }
    }

    /** SQL LIKE, ignoring case: % any text, _ one character. */
    private static boolean like(String s, String pattern) {
        StringBuilder re = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            if (ch == '%') re.append(".*");
            else if (ch == '_') re.append('.');
            else re.append(Pattern.quote(String.valueOf(ch)));
        }
        return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(s).matches();
    }
}
