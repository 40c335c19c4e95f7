/*
 * Matcher that accepts only null and describes itself with the word null.
 */
package app.matcher;

public final class IsNullMatcher extends z3.a_2 {
    @Override
    public final void describeTo(z3.c description) {
        description.e("null");
    }

    @Override
    public final boolean matches(Object obj) {
        if (obj == null) {
            return true;
        }
        return false;
    }
}
