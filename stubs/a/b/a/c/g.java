// Stand-in for an obfuscated helper that no registry serves: a(int) gives the int's hash code,
// which for an int is the value itself.
package a.b.a.c;

public final class g {
    public static int a(int value) {
        return Integer.hashCode(value);
    }
}
