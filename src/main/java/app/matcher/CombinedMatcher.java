/*
 * One matcher class covering four behaviours selected by kind: any-of over a list of matchers, an
 * "is" wrapper that delegates to another matcher, deep equality against a value, and negation of
 * another matcher. matches, describeTo and describeMismatch each switch on kind. operand must have
 * the type that kind expects, or the casts in those methods throw ClassCastException.
 */
package app.matcher;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

public final class CombinedMatcher extends z3.a_2 {
    public final Object operand;
    // 0: any of a list, 1: is, 2: equal to, otherwise: not
    public final int kind;

    public CombinedMatcher(Object operand, int kind) {
        this.kind = kind;
        this.operand = operand;
    }

    /**
     * Compares arrays element by element through reflection, so primitive and object arrays of
     * equal boxed values match: int[]{1,2} and Integer[]{1,2} give true. Arrays of different
     * lengths, or an array against a non-array, give false.
     */
    public static boolean deepEquals(Object first, Object second) {
        if (first == null) {
            return second == null;
        }
        if (second == null || !first.getClass().isArray()) {
            return first.equals(second);
        }
        int index = 0;
        if (second.getClass().isArray() && Array.getLength(first) == Array.getLength(second)) {
            while (index < Array.getLength(first)) {
                if (!deepEquals(Array.get(first, index), Array.get(second, index))) {
                    return false;
                }
                index++;
            }
            return true;
        }
        return false;
    }

    @Override
    public void describeMismatch(Object obj, z3.c description) {
        // Only the "is" wrapper forwards mismatch details to its inner matcher; every other kind
        // uses the superclass's describeMismatch.
        switch (kind) {
            case 1:
                z3.a_2 matcher = (z3.a_2) operand;
                matcher.describeMismatch(obj, description);
                return;
            default:
                super.describeMismatch(obj, description);
                return;
        }
    }

    @Override
    public final void describeTo(z3.c description) {
        switch (kind) {
            case 0:
                description.b(" or ", (ArrayList) operand);
                break;
            case 1:
                z3.a_2 matcher = (z3.a_2) operand;
                description.e("is ").m(matcher);
                break;
            case 2:
                description.g(operand);
                break;
            default:
                z3.e negated = (z3.e) operand;
                description.e("not ").m(negated);
                break;
        }
    }

    @Override
    public final boolean matches(Object obj) {
        switch (kind) {
            // Returns on the first matching candidate, so an empty list never matches.
            case 0:
                Iterator it = ((ArrayList) operand).iterator();
                while (it.hasNext()) {
                    z3.e candidate = (z3.e) it.next();
                    if (candidate.matches(obj)) {
                        return true;
                    }
                }
                return false;
            case 1:
                z3.a_2 matcher = (z3.a_2) operand;
                return matcher.matches(obj);
            case 2:
                return deepEquals(obj, operand);
            default:
                z3.e negated = (z3.e) operand;
                return !negated.matches(obj);
        }
    }
}
