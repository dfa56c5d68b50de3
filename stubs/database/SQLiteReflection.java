// Stand-in for androidx.sqlite's reflective lookups of SQLiteDatabase internals.
package database;

import app.serial.DescriptorFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SQLiteReflection {
    // SQLiteDatabase.getThreadSession(), looked up once (DescriptorFactory kind 25 is its initializer).
    public static final Lazy threadSessionMethod = LazyKt.lazy(new DescriptorFactory(25));
}
