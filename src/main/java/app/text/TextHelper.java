/*
 * Static helpers that add ints or join strings, numbers and object descriptions, either by +
 * concatenation or through a StringBuilder. The methods that take a builder append to the caller's
 * builder and return all of its contents, so any earlier text stays at the front. The build
 * methods start a new builder and return it for further appends. addClassTrace is the only one
 * that passes its result on, to an exception's trace.
 */
package app.text;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.esotericsoftware.kryo.KryoException;

import org.xmlpull.v1.XmlPullParser;

import vendor.common.model.Offset;

public class TextHelper {
    /**
     * Plain int addition: a sum past Integer.MAX_VALUE wraps to a negative number instead of
     * failing.
     */
    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static int addOffset(Offset offsetType, int base, int value) {
        return base + offsetType.value() + value;
    }

    public static int lengthPlus(String input, int value) {
        // A null input becomes the text "null", so lengthPlus(null, 1) gives 5.
        return String.valueOf(input).length() + value;
    }

    /**
     * The builder is changed in place. A null view throws when its adapter is read.
     */
    public static String appendLabel(RecyclerView view, StringBuilder builder) {
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static String concatLong(String base, long delta) {
        return base + delta;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String appendIntAndText(StringBuilder builder, int code, String message) {
        builder.append(code);
        builder.append(message);
        return builder.toString();
    }

    public static String appendTexts(StringBuilder builder, String left, String right) {
        builder.append(left);
        builder.append(right);
        return builder.toString();
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder builder, String label) {
        builder.append(parser.getPositionDescription());
        builder.append(label);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String label) {
        return new StringBuilder().append(label);
    }

    /**
     * buildWithInt("E", 42, "!") holds "E42!".
     */
    public static StringBuilder buildWithInt(String prefix, int code, String message) {
        return new StringBuilder().append(prefix).append(code).append(message);
    }

    public static StringBuilder buildPair(String left, String right) {
        return new StringBuilder().append(left).append(right);
    }

    public static StringBuilder buildTriple(String left, String middle, String right) {
        return new StringBuilder().append(left).append(middle).append(right);
    }

    /**
     * After the trace is added, the builder still holds the class name and suffix, so reusing it
     * carries them into the next text.
     */
    public static void addClassTrace(Class<?> type, StringBuilder builder, String suffix, KryoException error) {
        builder.append(type.getName());
        builder.append(suffix);
        error.addTrace(builder.toString());
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    public static String concatIntText(String first, int value, String last) {
        return first + value + last;
    }

    public static String concatTexts(String left, String right) {
        return left + right;
    }

    public static String concatThree(String first, String second, String last) {
        return first + second + last;
    }
}
