/*
 * Function0 bound to a GeneratedDescriptor. Kind 0 creates a value through the owner's generator,
 * and every other kind computes a result from the owner's lazily held descriptor array.
 */
package app.serial;

import descriptors.Descriptor;

import kotlin.jvm.functions.Function0;

public final class LazyDelegate implements Function0 {

    public final int kind;
    public final GeneratedDescriptor owner;

    public LazyDelegate(GeneratedDescriptor owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return this.owner.generator.create();

            default:
                GeneratedDescriptor owner = this.owner;
                // Reading the lazy forces it, and the cast requires it to hold a Descriptor array.
                return DescriptorSupport.computeFor(owner, (Descriptor[]) owner.lazyDescriptors.getValue());
        }
    }
}
