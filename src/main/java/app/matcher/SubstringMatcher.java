/*
 * String matcher that checks a fixed substring either as a contained part or as a suffix, chosen
 * by mode. matchesSafely and describeTo switch on the same mode. Mode 0 reads "a string
 * containing", and any other mode reads "a string ending with".
 */
package app.matcher;

import z3.h;

public final class SubstringMatcher extends h {
    // 0: contains, otherwise: ends with
    public final int mode;
    public final String substring;

    public SubstringMatcher(String str, int mode) {
        super();
        this.mode = mode;
        this.substring = str;
    }

    @Override
    public final void describeMismatchSafely(Object obj, z3.c description) {
        String str = (String) obj;
        description.e("was \"").e(str).e("\"");
    }

    @Override
    public final void describeTo(z3.c description) {
        String str;
        z3.c appended = description.e("a string ");
        switch (this.mode) {
            case 0:
                str = "containing";
                break;
            default:
                str = "ending with";
                break;
        }
        appended.e(str).e(" ").g(this.substring);
    }

    @Override // z3.h
    public final boolean matchesSafely(Object obj) {
        boolean endsWith;
        String str = (String) obj;
        switch (this.mode) {
            case 0:
                // For the string "abc", substring "b" passes mode 0 but fails mode 1, while "c"
                // passes both.
                if (str.indexOf(this.substring) >= 0) {
                    endsWith = true;
                } else {
                    endsWith = false;
                }
                break;
            default:
                endsWith = str.endsWith(this.substring);
                break;
        }
        return endsWith;
    }
}
