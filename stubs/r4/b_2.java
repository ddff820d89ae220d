// Stand-in for Play services' object wrapper, which hands an object (here the activity) across a remote call.
package r4;

public final class b_2 {
    public final Object a;

    public b_2(Object object) {
        this.a = object;
    }
}
