package app.key;

/**
 * Map key made of three classes; equal when all three are the same.
 */
public final class ClassTripleKey {
    public final Class<?> first;
    public final Class<?> second;
    public final Class<?> third;

    public ClassTripleKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClassTripleKey)) {
            return false;
        }
        ClassTripleKey other = (ClassTripleKey) o;
        return first.equals(other.first) && second.equals(other.second)
                && (third == null ? other.third == null : third.equals(other.third));
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }
}
