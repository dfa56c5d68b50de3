// Stand-in for Tink's EngineWrapper: g = getInstance(algorithm, provider or null).
package N2;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public interface j_2 {
    Object g(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
