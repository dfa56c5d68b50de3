/*
 * A runtime exception that carries the Fragment it concerns along with a message that may be null.
 */
package ui.fragment

import fragment.Fragment

class FragmentException(
    @Suppress("unused") val fragment: Fragment,
    message: String?
) :
    RuntimeException(message)
