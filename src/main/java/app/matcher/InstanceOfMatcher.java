/*
 * Matcher that accepts non-null values of a given class and treats a primitive class as its
 * wrapper. The constructor keeps the requested class for describeTo and stores the boxed class for
 * the isInstance check.
 */
package app.matcher;

public final class InstanceOfMatcher extends z3.d {
    public final Class expectedType;
    public final Class boxedType;

    public InstanceOfMatcher(Class cls) {
        this.expectedType = cls;
        // Class.isInstance is always false for a primitive class. So int.class becomes
        // Integer.class and then accepts an Integer such as 5, while describeTo still prints int.
        if (Boolean.TYPE.equals(cls)) {
            cls = Boolean.class;
        } else if (Byte.TYPE.equals(cls)) {
            cls = Byte.class;
        } else if (Character.TYPE.equals(cls)) {
            cls = Character.class;
        } else if (Double.TYPE.equals(cls)) {
            cls = Double.class;
        } else if (Float.TYPE.equals(cls)) {
            cls = Float.class;
        } else if (Integer.TYPE.equals(cls)) {
            cls = Integer.class;
        } else if (Long.TYPE.equals(cls)) {
            cls = Long.class;
        } else if (Short.TYPE.equals(cls)) {
            cls = Short.class;
        }
        this.boxedType = cls;
    }

    @Override // z3.d
    public final boolean a(Object obj, z3.c description) {
        if (obj == null) {
            description.e("null");
            return false;
        }
        if (this.boxedType.isInstance(obj)) {
            return true;
        }
        description.g(obj).e(" is a " + obj.getClass().getName());
        return false;
    }

    @Override
    public final void describeTo(z3.c description) {
        description.e("an instance of ").e(this.expectedType.getName());
    }
}
