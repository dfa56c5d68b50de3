// Stand-in for WorkManager's constraint listener: a = its controller, b = the flow's producer scope.
package C1;

public final class a_2 {
    public final c_2 a;
    public final ProducerScope b;

    public a_2(c_2 a, ProducerScope b) {
        this.a = a;
        this.b = b;
    }
}
