/*
 * Matcher that requires every matcher in its list to match. It stops at the first failure and
 * hands that matcher and its mismatch details to the description.
 */
package app.matcher;

import java.util.List;

public final class AllOfMatcher extends z3.d {
    public final List matchers;

    public AllOfMatcher(List list) {
        this.matchers = list;
    }

    @Override // z3.d
    public final boolean a(Object obj, z3.c description) {
        // An empty list leaves the loop unrun, so any value matches.
        for (z3.e matcher : (List<z3.e>) this.matchers) {
            if (!matcher.matches(obj)) {
                description.m(matcher).e(" ");
                matcher.describeMismatch(obj, description);
                return false;
            }
        }
        return true;
    }

    @Override
    public final void describeTo(z3.c description) {
        description.b(" and ", this.matchers);
    }
}
