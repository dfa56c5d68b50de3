/*
 * Returns one value from a zero-argument invoke, with the kind fixed at construction choosing what
 * is built. The possible results are a kotlin.Unit object descriptor, element list or collection
 * serializers, named serializers wired with two callbacks, companion serializers, camera or
 * platform callbacks, constants, a random int, or methods found by reflection. The kind is read on
 * every call, so one instance always yields the same kind of result. Reflection failures in kinds
 * 25 and 26 become null, while kind 27 turns them into an IllegalStateException.
 */
package app.serial;

import tasks.NamedSerializer;
import tasks.SerializableEntity;
import tasks.SerializableModel;
import tasks.SerializableValue;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import kotlin.Lazy;
import kotlin.Unit;
import camera.CameraCallback;
import platform.PlatformCallback;
import building.DescriptorBuilder;
import kotlin.text.StringsKt;
import descriptors.BuiltDescriptor;
import descriptors.Descriptor;
import descriptors.StructureKinds;
import kotlin.collections.ArraysKt;
import callbacks.KindedCallback;
import random.RandomSource;
import database.SQLiteReflection;
import kotlin.jvm.functions.Function0;

import java.lang.reflect.Method;
import java.util.ArrayList;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class DescriptorFactory implements Function0 {

    /**
     * Chooses the branch in invoke. Each value from 0 through 27 has its own case, and any other
     * value falls to the default.
     */
    public final int kind;

    public DescriptorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is accepted but never stored, so this behaves exactly like the
     * one-argument constructor.
     */
    public DescriptorFactory(int kind, Object ignored) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                StructureKinds kind0 = StructureKinds.objectKind;
                Descriptor[] typeParameters = new Descriptor[0];
                // The name is a non-blank literal, so this check never throws here.
                boolean blankName = StringsKt.isBlank("kotlin.Unit");
                if (blankName) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }

                // Rejects the class kind, which has to go through the builder named in the
                // message; this branch uses objectKind.
                boolean kindEqual = kind0.equals(StructureKinds.classKind);
                if (kindEqual) {
                    throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }

                DescriptorBuilder builder = new DescriptorBuilder("kotlin.Unit");
                // The element count is read from the builder after it is constructed, and the
                // empty type-parameter array becomes an empty list.
                return new BuiltDescriptor("kotlin.Unit", kind0, builder.elements.size(), ArraysKt.toList(typeParameters), builder);

            case 1:
                // Capacity 0 only sizes the backing array; the list passed to createFrom holds no
                // entries.
                ArrayList emptyList = new ArrayList(0);
                return DescriptorSupport.createFrom(emptyList);

            case 2:
                // Kinds 2 to 5, 9, 10 and 15 each build a new ElementListSerializer over the
                // shared default element serializer. Kind 8 differs only in using
                // ElementCollectionSerializer.
                return new ElementListSerializer(DefaultElementSerializer.INSTANCE);

            case 3:
                return new ElementListSerializer(DefaultElementSerializer.INSTANCE);

            case 4:
                return new ElementListSerializer(DefaultElementSerializer.INSTANCE);

            case 5:
                return new ElementListSerializer(DefaultElementSerializer.INSTANCE);

            case 6:
                // Kinds 6, 13 and 16 each pair a serial name with two new KindedCallback
                // instances, whose kind numbers are passed as literals.
                return new NamedSerializer("BaseDirectory", new KindedCallback(11), new KindedCallback(12));

            case 7:
                // Kinds 7 and 14 return the same companion serializer for SerializableModel.
                return SerializableModel.Companion.serializer();

            case 8:
                return new ElementCollectionSerializer(DefaultElementSerializer.INSTANCE);

            case 9:
                return new ElementListSerializer(DefaultElementSerializer.INSTANCE);

            case 10:
                return new ElementListSerializer(DefaultElementSerializer.INSTANCE);

            case 11:
                return SerializableValue.Companion.serializer();

            case 12:
                return SerializableEntity.Companion.serializer();

            case 13:
                return new NamedSerializer("TaskStatus", new KindedCallback(17), new KindedCallback(18));

            case 14:
                return SerializableModel.Companion.serializer();

            case 15:
                return new ElementListSerializer(DefaultElementSerializer.INSTANCE);

            case 16:
                return new NamedSerializer("Updates", new KindedCallback(19), new KindedCallback(20));

            case 17:
                return new CameraCallback(0);

            case 18:
                return new CameraCallback(1);

            case 19:
                // Kinds 19 and 20 both construct CameraCallback with argument 2.
                return new CameraCallback(2);

            case 20:
                return new CameraCallback(2);

            case 21:
                return new PlatformCallback(1);

            case 22:
                return Unit.INSTANCE;

            case 23:
                // Autoboxed to Boolean.TRUE, since invoke returns Object.
                return true;

            case 24:
                // Random value from 65536 up to Integer.MAX_VALUE.
                RandomSource source = RandomSource.defaultInstance;
                // The bound passed to nextInt is exclusive, which gives 0 to 2147418111. Adding
                // 65536 yields at most 2147483647, so the sum never overflows.
                return source.getRandom().nextInt(2147418112) + 65536;

            case 25:
                // Reflective access to SQLiteDatabase.getThreadSession(); null when unavailable.
                Method threadSession;
                try {
                    threadSession = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    threadSession.setAccessible(true);
                } catch (Throwable ignored) {
                    threadSession = null;
                }

                return threadSession;

            case 26:
                // Looks up beginTransaction on the class returned by the thread session getter.
                Method beginTransaction;
                try {
                    Lazy lazyMethod = SQLiteReflection.threadSessionMethod;
                    // Reading the lazy forces its initializer on first use. A null getter or a
                    // null return type leaves beginTransaction null.
                    Method sessionGetter = (Method)lazyMethod.getValue();
                    Class sessionClass;
                    if (sessionGetter == null) {
                        beginTransaction = null;
                    } else {
                        sessionClass = sessionGetter.getReturnType();
                        if (sessionClass == null) {
                            beginTransaction = null;
                        } else {
                            Class[] parameterTypes = new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class};
                            // The lookup matches only a method whose parameters are exactly int,
                            // listener, int and CancellationSignal, in that order.
                            beginTransaction = sessionClass.getDeclaredMethod("beginTransaction", parameterTypes);
                        }
                    }
                } catch (Throwable ignored) {
                    beginTransaction = null;
                }

                return beginTransaction;

            case 27:
                // The weak-ref cleaner lambda is private in the real class, so it is called by reflection.
                try {
                    Method cleaner = DebugProbesImpl.class.getDeclaredMethod("startWeakRefCleanerThread$lambda$2");
                    cleaner.setAccessible(true);
                    // The target is invoked statically, with a null receiver and no arguments, and
                    // its result is returned unchanged.
                    return cleaner.invoke(null);
                } catch (ReflectiveOperationException e) {
                    // Unlike kinds 25 and 26, a reflective failure here propagates to the caller,
                    // wrapped in IllegalStateException.
                    throw new IllegalStateException(e);
                }

            default:
                // Every kind without its own case returns this boxed Integer constant.
                return 33554432;
        }
    }
}
